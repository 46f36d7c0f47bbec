package androidx.databinding;

/**
 * DataBindingUtil creates this class by name (normally generated): it merges the app's mapper and,
 * through its collectDependencies, those of the libraries.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new cn.garberio.screencast.DataBinderMapperImpl());
  }
}

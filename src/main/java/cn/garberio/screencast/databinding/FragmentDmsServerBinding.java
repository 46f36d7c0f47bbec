/*
 * Binding type for fragment_dms_server that exposes one view, the ImageView ivIcon. A subclass
 * looks that view up and passes it to the protected constructor, which stores it in the final
 * field. The inflate overloads create a new tree from the layout, and the bind overloads wrap an
 * existing one. Each overload without a component adds DataBindingUtil.getDefaultComponent() and
 * forwards to a deprecated overload that names R.layout.fragment_dms_server.
 */
package cn.garberio.screencast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.garberio.screencast.R;

public abstract class FragmentDmsServerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  protected FragmentDmsServerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
  }

  @NonNull
  public static FragmentDmsServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot are forwarded unchanged to inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDmsServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDmsServerBinding>inflateInternal(inflater, R.layout.fragment_dms_server, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDmsServerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDmsServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDmsServerBinding>inflateInternal(inflater, R.layout.fragment_dms_server, null, false, component);
  }

  public static FragmentDmsServerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDmsServerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on ViewDataBinding.bind returning the binding type created for this layout
    // id.
    return (FragmentDmsServerBinding)bind(component, view, R.layout.fragment_dms_server);
  }
}

/*
 * Abstract binding for the item_list_cross_view layout, exposing only its RecyclerView. It
 * declares no variables, so callers configure rv themselves. All inflate and bind factories pass
 * this layout id to ViewDataBinding, and the variants without a component use DataBindingUtil's
 * default one.
 */
package cn.garberio.screencast.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.garberio.screencast.R;

/**
 * Row holding the horizontal cross list; SettingFragment sets rv up on every bind.
 */
public abstract class ItemListCrossViewBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the mapped views.
   */
  @NonNull
  public final RecyclerView rv;

  /**
   * Called by the generated subclass with the RecyclerView it found by id.
   */
  protected ItemListCrossViewBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
  }

  @NonNull
  public static ItemListCrossViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListCrossViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root.
    return ViewDataBinding.<ItemListCrossViewBinding>inflateInternal(inflater, R.layout.item_list_cross_view, root, attachToRoot, component);
  }

  @NonNull
  public static ItemListCrossViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListCrossViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<ItemListCrossViewBinding>inflateInternal(inflater, R.layout.item_list_cross_view, null, false, component);
  }

  public static ItemListCrossViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemListCrossViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an item_list_cross_view layout for the cast to hold.
    return (ItemListCrossViewBinding)bind(component, view, R.layout.item_list_cross_view);
  }
}

/*
 * Binds the blank space list item layout to one SpaceItem, held in the bindable field mM and
 * exposed as the variable m. The abstract setM is left to the concrete binding for
 * R.layout.item_blank_space_view, and getM only reads the field back. The static inflate and bind
 * methods create that concrete binding through ViewDataBinding.
 */
package cn.garberio.screencast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.garberio.screencast.R;
import cn.garberio.screencast.bean.SpaceItem;

public abstract class ItemBlankSpaceViewBinding extends ViewDataBinding {
  @Bindable
  protected SpaceItem mM;

  /**
   * No view fields are passed, so this binding exposes nothing but its root and the m variable.
   */
  protected ItemBlankSpaceViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setM(@Nullable SpaceItem m);

  @Nullable
  public SpaceItem getM() {
    return mM;
  }

  @NonNull
  public static ItemBlankSpaceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // For list items, pass the parent with attachToParent false, so the root gets the parent's
    // layout parameters without being added early.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBlankSpaceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ItemBlankSpaceViewBinding>inflateInternal(inflater, R.layout.item_blank_space_view, parent, attachToParent, component);
  }

  @NonNull
  public static ItemBlankSpaceViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBlankSpaceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemBlankSpaceViewBinding>inflateInternal(inflater, R.layout.item_blank_space_view, null, false, component);
  }

  public static ItemBlankSpaceViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBlankSpaceViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemBlankSpaceViewBinding)bind(component, view, R.layout.item_blank_space_view);
  }
}

/*
 * Gives typed access to the item_content_edit layout's EditText and counter TextView, plus one
 * bound variable, item, of type ContentEditItem. setItem is left abstract;
 * ItemContentEditBindingImpl stores the value in mItem and schedules a pass that copies the item's
 * hint and max length onto etContent. getItem returns whatever was last set, which can be null.
 * The inflate and bind overloads behave as in the other layouts' bindings, passing
 * DataBindingUtil's default component when none is given and using R.layout.item_content_edit.
 */
package cn.garberio.tangram.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.garberio.tangram.core.R;
import cn.garberio.tangram.core.ui.items.ContentEditItem;

public abstract class ItemContentEditBinding extends ViewDataBinding {
  @NonNull
  public final EditText etContent;

  @NonNull
  public final TextView tvNum;

  @Bindable
  protected ContentEditItem mItem;

  protected ItemContentEditBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etContent, TextView tvNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etContent = etContent;
    this.tvNum = tvNum;
  }

  /**
   * The implementation must store the item, mark it dirty and request a rebind so that the views
   * pick up the new hint and max length.
   */
  public abstract void setItem(@Nullable ContentEditItem item);

  @Nullable
  public ContentEditItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemContentEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemContentEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<ItemContentEditBinding>inflateInternal(inflater, R.layout.item_content_edit, root, attachToRoot, component);
  }

  @NonNull
  public static ItemContentEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemContentEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemContentEditBinding>inflateInternal(inflater, R.layout.item_content_edit, null, false, component);
  }

  public static ItemContentEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemContentEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the mapper builds an ItemContentEditBindingImpl for this layout id
    // once the view's tag matches.
    return (ItemContentEditBinding)bind(component, view, R.layout.item_content_edit);
  }
}

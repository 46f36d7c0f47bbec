/*
 * Abstract binding for the item_list_apply_view layout. It holds the root ConstraintLayout, two
 * text views and the ListCrossItem variable m, whose setter the generated subclass implements.
 * Every static inflate and bind method ends in ViewDataBinding.inflateInternal or bind with this
 * layout id. The overloads without a component use DataBindingUtil's default component.
 */
package cn.garberio.screencast.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.garberio.screencast.R;
import cn.garberio.screencast.bean.ListCrossItem;

/**
 * One app of the cross list: m.bg is the background, m.title and m.des the texts.
 */
public abstract class ItemListApplyViewBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout itemView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only setM in the subclass writes this field, and it also marks the field dirty; getM just
   * reads it.
   */
  @Bindable
  protected ListCrossItem mM;

  /**
   * The views arrive already found by the subclass, and _localFieldCount is how many observable
   * fields it watches.
   */
  protected ItemListApplyViewBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout itemView, TextView tvContent, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemView = itemView;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  /**
   * Implementations must store the item and schedule a rebind, or the views keep the old item's
   * values.
   */
  public abstract void setM(@Nullable ListCrossItem m);

  @Nullable
  public ListCrossItem getM() {
    return mM;
  }

  @NonNull
  public static ItemListApplyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListApplyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; otherwise root only supplies
    // layout params.
    return ViewDataBinding.<ItemListApplyViewBinding>inflateInternal(inflater, R.layout.item_list_apply_view, root, attachToRoot, component);
  }

  @NonNull
  public static ItemListApplyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListApplyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller adds the view itself.
    return ViewDataBinding.<ItemListApplyViewBinding>inflateInternal(inflater, R.layout.item_list_apply_view, null, false, component);
  }

  public static ItemListApplyViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemListApplyViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an item_list_apply_view layout for the cast to hold.
    return (ItemListApplyViewBinding)bind(component, view, R.layout.item_list_apply_view);
  }
}

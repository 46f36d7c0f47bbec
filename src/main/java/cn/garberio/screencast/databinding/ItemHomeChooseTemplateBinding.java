/*
 * Binds one template choice in a list to a CastTemplateBean, exposed as the bindable m, and a
 * View, exposed as the bindable view. It keeps the item's root ConstraintLayout, the
 * ShapeableImageView ivIcon and the ImageView ivSelected. ItemHomeChooseTemplateBindingImpl
 * implements the abstract setters and recomputes ivSelected's visibility from m; the getters only
 * read the protected fields. The static inflate and bind methods obtain the concrete binding for
 * R.layout.item_home_choose_template.
 */
package cn.garberio.screencast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.garberio.screencast.R;
import cn.garberio.screencast.bean.CastTemplateBean;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ItemHomeChooseTemplateBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout itemView;

  @NonNull
  public final ShapeableImageView ivIcon;

  @NonNull
  public final ImageView ivSelected;

  @Bindable
  protected CastTemplateBean mM;

  /**
   * The concrete setView only stores this reference and marks nothing dirty, so changing it alone
   * triggers no rebind.
   */
  @Bindable
  protected View mView;

  /**
   * Receives the three views already cast; the subclass passes a local field count of 1 to reserve
   * one observable slot for m.
   */
  protected ItemHomeChooseTemplateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout itemView, ShapeableImageView ivIcon, ImageView ivSelected) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemView = itemView;
    this.ivIcon = ivIcon;
    this.ivSelected = ivSelected;
  }

  public abstract void setM(@Nullable CastTemplateBean m);

  @Nullable
  public CastTemplateBean getM() {
    return mM;
  }

  public abstract void setView(@Nullable View view);

  @Nullable
  public View getView() {
    return mView;
  }

  @NonNull
  public static ItemHomeChooseTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Pass the list parent with attachToParent false so the item gets its layout parameters
    // without being added early.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomeChooseTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ItemHomeChooseTemplateBinding>inflateInternal(inflater, R.layout.item_home_choose_template, parent, attachToParent, component);
  }

  @NonNull
  public static ItemHomeChooseTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomeChooseTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemHomeChooseTemplateBinding>inflateInternal(inflater, R.layout.item_home_choose_template, null, false, component);
  }

  public static ItemHomeChooseTemplateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeChooseTemplateBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemHomeChooseTemplateBinding)bind(component, view, R.layout.item_home_choose_template);
  }
}

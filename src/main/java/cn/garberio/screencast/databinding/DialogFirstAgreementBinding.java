/*
 * Exposes the five views of the dialog_first_agreement layout as final fields: two
 * MaterialButtons, a LinearLayout and two TextViews. A concrete binding resolves those views and
 * hands them to the protected constructor, which only stores them; afterwards callers read the
 * fields directly. Instances come from the inflate overloads, which build a fresh tree, or the
 * bind overloads, which wrap an existing one. The forms without a component supply
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated forms, which pass the
 * layout id to ViewDataBinding.
 */
package cn.garberio.screencast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.garberio.screencast.R;

import com.google.android.material.button.MaterialButton;

public abstract class DialogFirstAgreementBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; it goes to
   * ViewDataBinding unchanged, while the views are only stored.
   */
  protected DialogFirstAgreementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnCancel, MaterialButton btnConfirm, LinearLayout llBottom, TextView tvContent,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.llBottom = llBottom;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogFirstAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFirstAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogFirstAgreementBinding>inflateInternal(inflater, R.layout.dialog_first_agreement, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFirstAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFirstAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The inflated root is returned unattached, since no parent is given to add it to.
    return ViewDataBinding.<DialogFirstAgreementBinding>inflateInternal(inflater, R.layout.dialog_first_agreement, null, false, component);
  }

  public static DialogFirstAgreementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFirstAgreementBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogFirstAgreementBinding)bind(component, view, R.layout.dialog_first_agreement);
  }
}

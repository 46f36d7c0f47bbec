/*
 * Base binding for the item_text_dialog layout; it exposes the root FrameLayout as item and the
 * TextView as tvMale. The layout declares no variables, so there is no setter. The inflate
 * overloads without a component pass DataBindingUtil's default component to the deprecated ones,
 * which inflate R.layout.item_text_dialog via inflateInternal, and bind wraps a view already
 * inflated from that layout.
 */
package cn.garberio.tangram.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.garberio.tangram.core.R;

public abstract class ItemTextDialogBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout item;

  @NonNull
  public final TextView tvMale;

  /**
   * The subclass passes in the views it mapped from the inflated layout.
   */
  protected ItemTextDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout item, TextView tvMale) {
    super(_bindingComponent, _root, _localFieldCount);
    this.item = item;
    this.tvMale = tvMale;
  }

  @NonNull
  public static ItemTextDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTextDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTextDialogBinding>inflateInternal(inflater, R.layout.item_text_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTextDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTextDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated with no parent, so the root is not attached and gets no layout params from a
    // parent.
    return ViewDataBinding.<ItemTextDialogBinding>inflateInternal(inflater, R.layout.item_text_dialog, null, false, component);
  }

  public static ItemTextDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTextDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemTextDialogBinding)bind(component, view, R.layout.item_text_dialog);
  }
}

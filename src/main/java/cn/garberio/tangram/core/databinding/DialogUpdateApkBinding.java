/*
 * Gives typed access to the seven views of the dialog_update_apk layout: the update button, the
 * progress bar and its RelativeLayout container, the content, refuse, progress and version text
 * views. The inflate overloads without a component pass DataBindingUtil's default component to the
 * deprecated overloads. Those inflate R.layout.dialog_update_apk through
 * ViewDataBinding.inflateInternal, either attached to a parent or detached. bind wraps a view that
 * already exists, through the mapper lookup for the same layout id. The concrete object is
 * DialogUpdateApkBindingImpl, which passes the mapped views into the constructor in the order
 * declared here.
 */
package cn.garberio.tangram.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.garberio.tangram.core.R;

public abstract class DialogUpdateApkBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnUpdateNow;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlProgressBar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCruelRefused;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvVersion;

  /**
   * The view arguments must arrive in this exact order; DialogUpdateApkBindingImpl supplies them
   * from slots 1 to 7, and _localFieldCount is 0 because nothing is observed.
   */
  protected DialogUpdateApkBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnUpdateNow, ProgressBar progressBar, RelativeLayout rlProgressBar, TextView tvContent, TextView tvCruelRefused, TextView tvProgress, TextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUpdateNow = btnUpdateNow;
    this.progressBar = progressBar;
    this.rlProgressBar = rlProgressBar;
    this.tvContent = tvContent;
    this.tvCruelRefused = tvCruelRefused;
    this.tvProgress = tvProgress;
    this.tvVersion = tvVersion;
  }

  @NonNull
  public static DialogUpdateApkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogUpdateApkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<DialogUpdateApkBinding>inflateInternal(inflater, R.layout.dialog_update_apk, root, attachToRoot, component);
  }

  @NonNull
  public static DialogUpdateApkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogUpdateApkBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned root view.
    return ViewDataBinding.<DialogUpdateApkBinding>inflateInternal(inflater, R.layout.dialog_update_apk, null, false, component);
  }

  public static DialogUpdateApkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogUpdateApkBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the mapper builds a DialogUpdateApkBindingImpl for this layout id
    // once the view's tag matches.
    return (DialogUpdateApkBinding)bind(component, view, R.layout.dialog_update_apk);
  }
}

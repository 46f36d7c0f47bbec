/*
 * Gives typed, final references to eleven views of the dialog_update_apk_new layout, so callers
 * can reach them without findViewById lookups. The static inflate overloads build a new view tree
 * from that layout, and bind wraps a view tree that already exists. Both routes go through
 * ViewDataBinding, which asks the registered mappers for the concrete binding of this layout. The
 * overloads without a component argument supply DataBindingUtil's default component.
 */
package cn.garberio.app.foundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.garberio.app.foundation.R;

import com.google.android.material.button.MaterialButton;

/**
 * Abstract because the instance callers receive is a subclass that a mapper creates for this
 * layout; only the view fields and factory methods are declared here.
 */
public abstract class DialogUpdateApkNewBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnUpdateNow;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlProgressBar;

  @NonNull
  public final ScrollView svContent;

  @NonNull
  public final ConstraintLayout topView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final ImageView tvCruelRefused;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVersion;

  /**
   * The first three arguments go to ViewDataBinding as they are, and each view is stored in a
   * final field, so no field changes after construction.
   */
  protected DialogUpdateApkNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnUpdateNow, LinearLayout llBottom, ProgressBar progressBar,
      RelativeLayout rlProgressBar, ScrollView svContent, ConstraintLayout topView,
      TextView tvContent, ImageView tvCruelRefused, TextView tvProgress, TextView tvTitle,
      TextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUpdateNow = btnUpdateNow;
    this.llBottom = llBottom;
    this.progressBar = progressBar;
    this.rlProgressBar = rlProgressBar;
    this.svContent = svContent;
    this.topView = topView;
    this.tvContent = tvContent;
    this.tvCruelRefused = tvCruelRefused;
    this.tvProgress = tvProgress;
    this.tvTitle = tvTitle;
    this.tvVersion = tvVersion;
  }

  /**
   * With attachToRoot true the inflated tree is added to root; with false, a non-null root only
   * supplies layout parameters for the new tree.
   */
  @NonNull
  public static DialogUpdateApkNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.dialog_update_apk_new through inflateInternal and returns the binding that
   * the mapper for this layout builds.
   */
  @Deprecated
  @NonNull
  public static DialogUpdateApkNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogUpdateApkNewBinding>inflateInternal(inflater, R.layout.dialog_update_apk_new, root, attachToRoot, component);
  }

  @NonNull
  public static DialogUpdateApkNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the other two-argument overload, but with no parent at all.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogUpdateApkNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the tree comes back detached, without layout parameters taken
    // from any container.
    return ViewDataBinding.<DialogUpdateApkNewBinding>inflateInternal(inflater, R.layout.dialog_update_apk_new, null, false, component);
  }

  public static DialogUpdateApkNewBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from dialog_update_apk_new, for example by a dialog,
    // instead of inflating again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogUpdateApkNewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the mapper that recognises this layout id returns this binding type
    // for the view.
    return (DialogUpdateApkNewBinding)bind(component, view, R.layout.dialog_update_apk_new);
  }
}

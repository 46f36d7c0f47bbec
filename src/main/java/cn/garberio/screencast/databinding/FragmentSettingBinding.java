/*
 * Gives the settings fragment typed fields for its row containers (device, feedback, privacy,
 * question, use and tvView), its logo, version and title, a ShapeableImageView, a RecyclerView and
 * a TitleBar. The static inflate and bind methods resolve R.layout.fragment_setting through
 * ViewDataBinding. The layout's concrete binding fills every final field once in the protected
 * constructor. No bindable variables are declared, so callers set content through the view fields
 * themselves.
 */
package cn.garberio.screencast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.garberio.screencast.R;

import com.google.android.material.imageview.ShapeableImageView;
import com.hjq.bar.TitleBar;

public abstract class FragmentSettingBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout deviceView;

  @NonNull
  public final ConstraintLayout feedbackView;

  @NonNull
  public final ShapeableImageView ivDoit;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ConstraintLayout privacyView;

  @NonNull
  public final ConstraintLayout questionView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVersion;

  /**
   * This field is a ConstraintLayout, not a TextView, despite the tv prefix, like the other row
   * containers beside it.
   */
  @NonNull
  public final ConstraintLayout tvView;

  @NonNull
  public final ConstraintLayout useView;

  /**
   * The argument order must match the order in which the concrete binding passes views. Swapping
   * two of the ConstraintLayout parameters would still compile but would silently cross the
   * fields.
   */
  protected FragmentSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout deviceView, ConstraintLayout feedbackView, ShapeableImageView ivDoit,
      ImageView ivLogo, ImageView ivMore, ConstraintLayout privacyView,
      ConstraintLayout questionView, RecyclerView rv, TitleBar titleBar, TextView tvTitle,
      TextView tvVersion, ConstraintLayout tvView, ConstraintLayout useView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceView = deviceView;
    this.feedbackView = feedbackView;
    this.ivDoit = ivDoit;
    this.ivLogo = ivLogo;
    this.ivMore = ivMore;
    this.privacyView = privacyView;
    this.questionView = questionView;
    this.rv = rv;
    this.titleBar = titleBar;
    this.tvTitle = tvTitle;
    this.tvVersion = tvVersion;
    this.tvView = tvView;
    this.useView = useView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the root is added to parent at once. A caller that later adds the
    // root itself must avoid this, since a view can have only one parent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingBinding>inflateInternal(inflater, R.layout.fragment_setting, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflate with no container, so layout parameters declared on the root are dropped
    // until it is added to a parent.
    return ViewDataBinding.<FragmentSettingBinding>inflateInternal(inflater, R.layout.fragment_setting, null, false, component);
  }

  public static FragmentSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only when view is the root of a fragment_setting tree.
    return (FragmentSettingBinding)bind(component, view, R.layout.fragment_setting);
  }
}

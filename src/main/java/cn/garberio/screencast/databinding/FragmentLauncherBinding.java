/*
 * Exposes the two image views of the launcher fragment layout, ivL1 and ivL2, to the code that
 * inflates it. The static inflate and bind methods resolve R.layout.fragment_launcher through
 * ViewDataBinding, and FragmentLauncherBindingImpl hands both views to the protected constructor.
 */
package cn.garberio.screencast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.garberio.screencast.R;

public abstract class FragmentLauncherBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivL1;

  @NonNull
  public final ImageView ivL2;

  /**
   * The views arrive already cast from the binding array. This class declares no bindable
   * variables, so it has no setters and callers only read the views.
   */
  protected FragmentLauncherBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivL1, ImageView ivL2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivL1 = ivL1;
    this.ivL2 = ivL2;
  }

  @NonNull
  public static FragmentLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is allowed; LayoutInflater ignores attachToParent when parent is null.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentLauncherBinding>inflateInternal(inflater, R.layout.fragment_launcher, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Forces a detached inflate with no parent and no attach, so the caller must place the
    // returned root.
    return ViewDataBinding.<FragmentLauncherBinding>inflateInternal(inflater, R.layout.fragment_launcher, null, false, component);
  }

  public static FragmentLauncherBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLauncherBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding by the launcher layout id and casts it, so the view passed in must be
    // that layout's root.
    return (FragmentLauncherBinding)bind(component, view, R.layout.fragment_launcher);
  }
}

/*
 * Gives the question fragment typed access to its TitleBar, its title and value text views, and a
 * LinearLayoutCompat container held in tvSubtitle. Callers obtain it from the static inflate or
 * bind methods, which resolve R.layout.fragment_question through ViewDataBinding. The concrete
 * class for that layout hands the four views to the protected constructor.
 */
package cn.garberio.screencast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.garberio.screencast.R;

import com.hjq.bar.TitleBar;

public abstract class FragmentQuestionBinding extends ViewDataBinding {
  @NonNull
  public final TitleBar titleBar;

  /**
   * Despite the tv prefix, this field is a LinearLayoutCompat, so TextView calls on it do not
   * compile; treat it as a container.
   */
  @NonNull
  public final LinearLayoutCompat tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  protected FragmentQuestionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TitleBar titleBar, LinearLayoutCompat tvSubtitle, TextView tvTitle, TextView tvValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  @NonNull
  public static FragmentQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates with the default component, which is whatever DataBindingUtil.setDefaultComponent
    // last installed, or null.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentQuestionBinding>inflateInternal(inflater, R.layout.fragment_question, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Fixed null parent and false attach: the root comes back detached and without container
    // layout parameters.
    return ViewDataBinding.<FragmentQuestionBinding>inflateInternal(inflater, R.layout.fragment_question, null, false, component);
  }

  public static FragmentQuestionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentQuestionBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts to the question binding; the layout id given here must match the view's layout for the
    // cast to hold.
    return (FragmentQuestionBinding)bind(component, view, R.layout.fragment_question);
  }
}

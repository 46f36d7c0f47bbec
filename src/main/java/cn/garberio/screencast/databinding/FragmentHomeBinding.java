/*
 * Holds typed references to the views of the home fragment layout: the device and template lists,
 * the title and subtitle editors with their counters, the Wi-Fi, refresh, link and more rows, and
 * the start button, so fragment code needs no id lookups. Instances come from the static inflate
 * and bind methods, which pass R.layout.fragment_home to ViewDataBinding. ViewDataBinding returns
 * the concrete subclass for that layout, and that subclass fills every final field through the
 * protected constructor. Each overload without a component argument reads
 * DataBindingUtil.getDefaultComponent() and forwards to its component-taking twin, so both resolve
 * the same layout.
 */
package cn.garberio.screencast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.garberio.screencast.R;
import cn.garberio.screencast.ui.home.item.CastTemplateView;

public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView deviceRecycler;

  @NonNull
  public final ConstraintLayout headerView;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final LinearLayoutCompat linkView;

  @NonNull
  public final ImageView loadingView;

  @NonNull
  public final LinearLayoutCompat moreView;

  @NonNull
  public final LinearLayoutCompat refreshView;

  @NonNull
  public final ImageView startBtn;

  @NonNull
  public final TextView startImage;

  @NonNull
  public final ConstraintLayout subtitleView;

  @NonNull
  public final RecyclerView templateRecycler;

  @NonNull
  public final CastTemplateView templateView;

  @NonNull
  public final EditText tfSubtitle;

  @NonNull
  public final EditText tfTitle;

  @NonNull
  public final ConstraintLayout titleView;

  @NonNull
  public final TextView tvCustomImages;

  @NonNull
  public final TextView tvCustomVideo;

  @NonNull
  public final TextView tvDeviceTitle;

  @NonNull
  public final TextView tvImages;

  @NonNull
  public final TextView tvSubtitleNum;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleNum;

  @NonNull
  public final TextView tvWifi;

  @NonNull
  public final LinearLayoutCompat wifiView;

  /**
   * The subclass passes in each view already resolved from the inflated tree. _localFieldCount
   * tells ViewDataBinding how many observable objects need listener slots. The fields are final,
   * so the references never change after construction.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView deviceRecycler, ConstraintLayout headerView, ImageView ivSetting,
      LinearLayoutCompat linkView, ImageView loadingView, LinearLayoutCompat moreView,
      LinearLayoutCompat refreshView, ImageView startBtn, TextView startImage,
      ConstraintLayout subtitleView, RecyclerView templateRecycler, CastTemplateView templateView,
      EditText tfSubtitle, EditText tfTitle, ConstraintLayout titleView, TextView tvCustomImages,
      TextView tvCustomVideo, TextView tvDeviceTitle, TextView tvImages, TextView tvSubtitleNum,
      TextView tvTitle, TextView tvTitleNum, TextView tvWifi, LinearLayoutCompat wifiView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceRecycler = deviceRecycler;
    this.headerView = headerView;
    this.ivSetting = ivSetting;
    this.linkView = linkView;
    this.loadingView = loadingView;
    this.moreView = moreView;
    this.refreshView = refreshView;
    this.startBtn = startBtn;
    this.startImage = startImage;
    this.subtitleView = subtitleView;
    this.templateRecycler = templateRecycler;
    this.templateView = templateView;
    this.tfSubtitle = tfSubtitle;
    this.tfTitle = tfTitle;
    this.titleView = titleView;
    this.tvCustomImages = tvCustomImages;
    this.tvCustomVideo = tvCustomVideo;
    this.tvDeviceTitle = tvDeviceTitle;
    this.tvImages = tvImages;
    this.tvSubtitleNum = tvSubtitleNum;
    this.tvTitle = tvTitle;
    this.tvTitleNum = tvTitleNum;
    this.tvWifi = tvWifi;
    this.wifiView = wifiView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the inflated root is added to parent at once and the binding, not
    // the parent, is still returned. With false, parent only supplies layout parameters for the
    // root.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates through DataBindingUtil, so the object returned is the binding
    // class registered for fragment_home, cast to this abstract type.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container, so the caller must add
    // binding.getRoot() somewhere itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false attach are fixed here, so this path never adds the root to any view
    // group.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  public static FragmentHomeBinding bind(@NonNull View view) {
    // Use bind when a fragment_home view tree already exists; it builds the binding over that tree
    // instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id passed here, not the view, decides which binding class is built, so view must
    // be the root of a fragment_home tree for the cast to hold.
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}

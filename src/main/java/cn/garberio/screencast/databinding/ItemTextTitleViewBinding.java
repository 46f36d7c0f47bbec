/*
 * Abstract binding for item_text_title_view: a single TextView plus the TitleItem variable m. The
 * setter for m is left to the generated subclass, so it can mark the field dirty and rebind. The
 * static inflate and bind helpers create or attach the binding through ViewDataBinding with this
 * layout id. When no component is given, they use DataBindingUtil's default one.
 */
package cn.garberio.screencast.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.garberio.screencast.R;
import cn.garberio.screencast.bean.TitleItem;

/**
 * Section title row: tvTitle shows m.title.
 */
public abstract class ItemTextTitleViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTitle;

  /**
   * Only setM in the subclass writes this field; getM returns it as is, possibly null.
   */
  @Bindable
  protected TitleItem mM;

  /**
   * Called by the generated subclass with the TextView it found.
   */
  protected ItemTextTitleViewBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
  }

  /**
   * Implementations must store the item and schedule a rebind, or tvTitle keeps the old title.
   */
  public abstract void setM(@Nullable TitleItem m);

  @Nullable
  public TitleItem getM() {
    return mM;
  }

  @NonNull
  public static ItemTextTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTextTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; otherwise root only supplies
    // layout params.
    return ViewDataBinding.<ItemTextTitleViewBinding>inflateInternal(inflater, R.layout.item_text_title_view, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTextTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTextTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<ItemTextTitleViewBinding>inflateInternal(inflater, R.layout.item_text_title_view, null, false, component);
  }

  public static ItemTextTitleViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTextTitleViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an item_text_title_view layout for the cast to hold.
    return (ItemTextTitleViewBinding)bind(component, view, R.layout.item_text_title_view);
  }
}

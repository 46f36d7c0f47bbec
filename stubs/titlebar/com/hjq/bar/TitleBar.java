// Stand-in for the TitleBar library (com.hjq.bar): a bar with a back button at the start and a centred title (set through setTitle), styled by the default ITitleBarStyle.
package com.hjq.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Unlike the library's TitleBar, this bar reads none of its own layout attributes, such as the
 * title, and has no right button; the title comes only from setTitle.
 */
public class TitleBar extends FrameLayout {

  private static ITitleBarStyle sDefaultStyle = new ITitleBarStyle() {};

  /** Style of the bars created from now on. */
  public static void setDefaultStyle(ITitleBarStyle style) {
    sDefaultStyle = style;
  }

  private final TextView titleView;
  private OnTitleBarListener listener;

  public TitleBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    ITitleBarStyle style = sDefaultStyle;
    int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, style.getTitleBarHeight(context),
        getResources().getDisplayMetrics());
    setMinimumHeight(height);
    if (getBackground() == null) setBackground(style.getTitleBarBackground(context));

    ImageView leftView = new ImageView(context);
    leftView.setImageDrawable(style.getBackButtonDrawable(context));
    leftView.setScaleType(ImageView.ScaleType.CENTER);
    leftView.setOnClickListener(v -> {
      if (listener != null) listener.onLeftClick(this);
    });
    addView(leftView, new LayoutParams(height, height, Gravity.START | Gravity.CENTER_VERTICAL));

    titleView = new TextView(context);
    titleView.setSingleLine(true);
    titleView.setTextColor(style.getTitleColor(context));
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.getTitleSize(context));
    addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
  }

  public void setOnTitleBarListener(OnTitleBarListener listener) {
    this.listener = listener;
  }

  public CharSequence getTitle() {
    return titleView.getText();
  }

  public void setTitle(CharSequence title) {
    titleView.setText(title);
  }
}

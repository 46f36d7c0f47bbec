// Stand-in for the TitleBar library (com.hjq.bar): the look of a title bar; every method has a plain default, a style overrides what it changes.
package com.hjq.bar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import androidx.appcompat.content.res.AppCompatResources;

public interface ITitleBarStyle {
  /** Used when the layout gives the bar no background. */
  default Drawable getTitleBarBackground(Context context) {
    return new ColorDrawable(Color.WHITE);
  }

  default Drawable getBackButtonDrawable(Context context) {
    return AppCompatResources.getDrawable(context, androidx.appcompat.R.drawable.abc_ic_ab_back_material);
  }

  default int getTitleColor(Context context) {
    return Color.BLACK;
  }

  /** In sp. */
  default float getTitleSize(Context context) {
    return 17;
  }

  /** In dp; also the size of the back button. */
  default float getTitleBarHeight(Context context) {
    return 48;
  }
}

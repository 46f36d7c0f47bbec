// Stand-in for the TitleBar library (com.hjq.bar): the listener of the bar's back (left) button.
package com.hjq.bar;

public interface OnTitleBarListener {
  void onLeftClick(TitleBar titleBar);
}

// Stand-in for XPopup (com.lxj.xpopup): listener type of the image viewer's source view (the app passes none, and this viewer calls none).
package com.lxj.xpopup.interfaces;

public interface OnSrcViewUpdateListener {
}

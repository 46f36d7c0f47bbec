// Stand-in for XPopup (com.lxj.xpopup): listener type of the image viewer's source view (unused by this viewer).
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.ImageViewerPopupView;

public interface OnSrcViewUpdateListener {
    void onSrcViewUpdate(ImageViewerPopupView popupView, int position);
}

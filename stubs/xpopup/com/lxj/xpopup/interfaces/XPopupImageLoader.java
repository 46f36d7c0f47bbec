// Stand-in for XPopup (com.lxj.xpopup): loads one image of the viewer into an ImageView.
package com.lxj.xpopup.interfaces;

import android.widget.ImageView;

public interface XPopupImageLoader {
    void loadImage(int position, Object uri, ImageView imageView);
}

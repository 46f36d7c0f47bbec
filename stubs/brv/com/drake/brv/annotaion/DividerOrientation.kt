// Stand-in for the BRV library (com.drake.brv): divider orientations, equal to RecyclerView's, so they also serve as list orientations.
package com.drake.brv.annotaion

import androidx.recyclerview.widget.RecyclerView

object DividerOrientation {
    const val HORIZONTAL = RecyclerView.HORIZONTAL
    const val VERTICAL = RecyclerView.VERTICAL
}

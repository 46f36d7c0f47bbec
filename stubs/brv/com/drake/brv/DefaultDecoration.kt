// Stand-in for the BRV library (com.drake.brv): the list divider, as gaps between (and optionally around) the items of a linear list.
package com.drake.brv

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.annotaion.DividerOrientation

class DefaultDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

    /** HORIZONTAL: gaps above/below items (a vertical list); VERTICAL: gaps left/right (a horizontal list). */
    var orientation = DividerOrientation.HORIZONTAL
    private var size = 1
    private var startVisible = false
    private var endVisible = false

    private fun px(value: Int, dp: Boolean) =
        if (dp) (value * context.resources.displayMetrics.density + 0.5f).toInt() else value

    fun setDivider(width: Int = 1, dp: Boolean = false) {
        size = px(width, dp)
    }

    /** Insets of a painted line along its length; the gaps here are left unpainted (no colour is ever set), so none apply. */
    fun setMargin(start: Int = 0, end: Int = 0, dp: Boolean = false) {}

    fun setStartVisible(visible: Boolean) {
        startVisible = visible
    }

    fun setEndVisible(visible: Boolean) {
        endVisible = visible
    }

    /** Shows the divider before the first item and after the last. */
    fun setIncludeVisible(visible: Boolean) {
        startVisible = visible
        endVisible = visible
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val before = if (position == 0 && startVisible) size else 0
        val after = if (position < state.itemCount - 1 || endVisible) size else 0
        if (orientation == DividerOrientation.VERTICAL) outRect.set(before, 0, after, 0)
        else outRect.set(0, before, 0, after)
    }
}

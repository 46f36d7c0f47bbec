/*
 * A ViewGroup that flows children into rows, with one routine serving both passes. onMeasure runs
 * it while measuring each child and sizes itself from the extent used plus padding. onLayout runs
 * it again, placing children at their measured sizes. Child margins count toward each slot, so the
 * layout params are MarginLayoutParams.
 */
package cn.garberio.tangram.core.ui.customview.flowlayout

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import kotlin.math.max

/**
 * 流式布局: children are placed left to right and wrap to a new line when the width is used up.
 */
open class FlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : ViewGroup(context, attrs, defStyleAttr, defStyleRes) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = layoutChildren(widthMeasureSpec, heightMeasureSpec, MeasureSpec.getSize(widthMeasureSpec), false)
        setMeasuredDimension(
            resolveSize(size.first + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(size.second + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // r - l is the width settled in measure; the spec arguments are unused when layout is
        // true.
        layoutChildren(0, 0, r - l, true)
    }

    /**
     * Measures (layout false) or places (layout true) the visible children; returns the used
     * width and height without padding.
     */
    private fun layoutChildren(widthSpec: Int, heightSpec: Int, width: Int, layout: Boolean): Pair<Int, Int> {
        val maxWidth = width - paddingLeft - paddingRight
        // With an UNSPECIFIED width during measure, rows never wrap, so the measured width is the
        // sum of all child widths.
        val wrap = layout || MeasureSpec.getMode(widthSpec) != MeasureSpec.UNSPECIFIED
        var x = 0
        var y = 0
        var lineHeight = 0
        var usedWidth = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            if (!layout) measureChildWithMargins(child, widthSpec, 0, heightSpec, 0)
            val lp = child.layoutParams as MarginLayoutParams
            val w = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val h = child.measuredHeight + lp.topMargin + lp.bottomMargin
            // x > 0 keeps a child wider than the line from leaving an empty row above it. Example:
            // with maxWidth 300 and widths 120, 120, 120, the third child starts a new row at x 0.
            if (wrap && x > 0 && x + w > maxWidth) {
                y += lineHeight
                x = 0
                lineHeight = 0
            }
            if (layout) {
                val left = paddingLeft + x + lp.leftMargin
                val top = paddingTop + y + lp.topMargin
                child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
            }
            x += w
            lineHeight = max(lineHeight, h)
            usedWidth = max(usedWidth, x)
        }
        // Height is the finished rows plus the last row's height; both values are 0 when no child
        // is visible.
        return usedWidth to y + lineHeight
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams = MarginLayoutParams(context, attrs)

    override fun generateDefaultLayoutParams(): LayoutParams =
        MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(p: LayoutParams?): LayoutParams = MarginLayoutParams(p)

    /**
     * Children without margin params are converted through generateLayoutParams(p).
     */
    override fun checkLayoutParams(p: LayoutParams?): Boolean = p is MarginLayoutParams
}

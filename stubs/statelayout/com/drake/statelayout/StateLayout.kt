// Stand-in for the StateLayout library (com.drake.statelayout): a FrameLayout that shows its content or one of StateConfig's state layouts.
package com.drake.statelayout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

class StateLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val stateViews = HashMap<Int, View>()

    fun showEmpty(tag: Any? = null) = show(StateConfig.emptyLayout, tag, StateConfig.onEmpty)

    fun showError(tag: Any? = null) = show(StateConfig.errorLayout, tag, StateConfig.onError)

    fun showLoading(tag: Any? = null) = show(StateConfig.loadingLayout, tag, StateConfig.onLoading)

    /** Shows the children that are not state views. */
    fun showContent(tag: Any? = null) {
        showOnly(null)
        StateConfig.onContent?.invoke(this, tag)
    }

    private fun show(layout: Int, tag: Any?, block: (View.(Any?) -> Unit)?) {
        val view = stateViews.getOrPut(layout) {
            LayoutInflater.from(context).inflate(layout, this, false).also { addView(it) }
        }
        showOnly(view)
        block?.invoke(view, tag)
    }

    private fun showOnly(view: View?) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val shown = if (view == null) child !in stateViews.values else child == view
            child.visibility = if (shown) View.VISIBLE else View.GONE
        }
    }
}

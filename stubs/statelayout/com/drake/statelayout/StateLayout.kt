// Stand-in for the StateLayout library (com.drake.statelayout): a FrameLayout that shows one of StateConfig's state layouts (empty, error) in place of its content.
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

    private fun show(layout: Int, tag: Any?, block: (View.(Any?) -> Unit)?) {
        val view = stateViews.getOrPut(layout) {
            LayoutInflater.from(context).inflate(layout, this, false).also { addView(it) }
        }
        for (i in 0 until childCount) getChildAt(i).let { it.visibility = if (it == view) View.VISIBLE else View.GONE }
        block?.invoke(view, tag)
    }
}

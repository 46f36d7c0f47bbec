// Stand-in for the BRV library (com.drake.brv.utils): RecyclerView extensions for the layout manager, divider and adapter.
package com.drake.brv.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.DefaultDecoration
import com.drake.brv.annotaion.DividerOrientation

/** Throws NullPointerException when the list has no BindingAdapter. */
val RecyclerView.bindingAdapter: BindingAdapter
    get() = adapter as? BindingAdapter ?: throw NullPointerException("RecyclerView has no BindingAdapter")

fun RecyclerView.linear(
    @RecyclerView.Orientation orientation: Int = RecyclerView.VERTICAL,
    scrollEnabled: Boolean = true
): RecyclerView {
    layoutManager = object : LinearLayoutManager(context, orientation, false) {
        override fun canScrollVertically() = scrollEnabled && super.canScrollVertically()
        override fun canScrollHorizontally() = scrollEnabled && super.canScrollHorizontally()
    }
    return this
}

/** Adds a divider; on a horizontal list it defaults to VERTICAL (gaps between columns). */
fun RecyclerView.divider(block: DefaultDecoration.() -> Unit): RecyclerView {
    val decoration = DefaultDecoration(context)
    if ((layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL) {
        decoration.orientation = DividerOrientation.VERTICAL
    }
    decoration.block()
    addItemDecoration(decoration)
    return this
}

fun RecyclerView.setup(block: BindingAdapter.(RecyclerView) -> Unit): BindingAdapter {
    val bindingAdapter = BindingAdapter()
    bindingAdapter.block(this)
    adapter = bindingAdapter
    return bindingAdapter
}

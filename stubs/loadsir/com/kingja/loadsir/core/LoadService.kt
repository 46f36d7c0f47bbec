// Stand-in for the LoadSir library (com.kingja.loadsir.core): shows registered content or one state page (empty, loading, ...) in its place.
package com.kingja.loadsir.core

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.callback.SuccessCallback

/** Changes a state's page, e.g. its texts. */
fun interface Transport {
    fun order(context: Context, view: View)
}

/**
 * A content without parent goes into [loadLayout], which the caller puts in its place. A content ViewGroup already
 * in a parent (e.g. a fragment's root in its container) stays there and gets [loadLayout] as its last child: while a
 * state page shows, the content's other children are hidden.
 */
class LoadService<T> internal constructor(private val content: View, builder: LoadSir.Builder) {
    private val callbacks = builder.callbacks.associateBy { it.javaClass }
    private val pages = HashMap<Class<out Callback>, View>()
    private val inside = content.parent != null
    private val hidden = HashMap<View, Int>()

    val loadLayout: FrameLayout = FrameLayout(content.context)

    init {
        if (inside) {
            (content as? ViewGroup ?: throw IllegalArgumentException("LoadSir can't cover a placed ${content.javaClass.name}"))
                .addView(loadLayout, ViewGroup.LayoutParams(-1, -1))
        } else {
            loadLayout.addView(content, FrameLayout.LayoutParams(-1, -1))
        }
        builder.defaultCallback?.let { showCallback(it) }
    }

    fun setCallBack(callback: Class<out Callback>, transport: Transport): LoadService<T> {
        transport.order(loadLayout.context, page(callback))
        return this
    }

    fun showCallback(callback: Class<out Callback>) {
        val shown = page(callback)
        for (i in 0 until loadLayout.childCount) {
            loadLayout.getChildAt(i).let { it.visibility = if (it == shown) View.VISIBLE else View.GONE }
        }
        if (!inside) return
        val group = content as ViewGroup
        if (shown == content) {
            hidden.forEach { (view, visibility) -> view.visibility = visibility }
            hidden.clear()
            loadLayout.visibility = View.GONE
        } else {
            for (i in 0 until group.childCount) {
                val child = group.getChildAt(i)
                if (child != loadLayout && child !in hidden) {
                    hidden[child] = child.visibility
                    child.visibility = View.GONE
                }
            }
            loadLayout.visibility = View.VISIBLE
        }
    }

    private fun page(callback: Class<out Callback>): View =
        if (callback == SuccessCallback::class.java) content else pages.getOrPut(callback) {
            val state = callbacks[callback] ?: throw IllegalArgumentException("${callback.name} was not added to LoadSir")
            LayoutInflater.from(loadLayout.context).inflate(state.layoutId(), loadLayout, false).also { page ->
                page.visibility = View.GONE
                loadLayout.addView(page)
            }
        }
}

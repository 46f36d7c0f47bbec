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
 * The content ViewGroup (a fragment's root) stays where it is and gets the state pages' layout as its last child:
 * while a state page shows, the content's other children are hidden.
 */
class LoadService<T> internal constructor(private val content: View, builder: LoadSir.Builder) {
    private val callbacks = builder.callbacks.associateBy { it.javaClass }
    private val pages = HashMap<Class<out Callback>, View>()
    private val hidden = HashMap<View, Int>()
    private val group = content as? ViewGroup ?: throw IllegalArgumentException("LoadSir can't cover a ${content.javaClass.name}")
    private val loadLayout = FrameLayout(content.context)

    init {
        group.addView(loadLayout, ViewGroup.LayoutParams(-1, -1))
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

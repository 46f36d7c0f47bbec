// Stand-in for the StateLayout library (com.drake.statelayout): the app-wide layouts of the empty/error/loading states and what to do when the empty or error state shows.
package com.drake.statelayout

import android.view.View
import androidx.annotation.LayoutRes

object StateConfig {
    @LayoutRes var emptyLayout = View.NO_ID
    @LayoutRes var errorLayout = View.NO_ID
    @LayoutRes var loadingLayout = View.NO_ID

    internal var onEmpty: (View.(Any?) -> Unit)? = null
    internal var onError: (View.(Any?) -> Unit)? = null

    /** Each block runs on the state's view when it shows, with the tag given to show it. */
    fun onEmpty(block: View.(tag: Any?) -> Unit) {
        onEmpty = block
    }

    fun onError(block: View.(tag: Any?) -> Unit) {
        onError = block
    }

    /** StateLayout here shows only the empty and error states, so the loading and content blocks are not kept. */
    fun onLoading(block: View.(tag: Any?) -> Unit) {}

    fun onContent(block: View.(tag: Any?) -> Unit) {}
}

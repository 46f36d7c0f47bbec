// Stand-in for the StateLayout library (com.drake.statelayout): the app-wide layouts of the empty/error/loading states and what to do when each shows.
package com.drake.statelayout

import android.view.View
import androidx.annotation.LayoutRes

object StateConfig {
    @LayoutRes var emptyLayout = View.NO_ID
    @LayoutRes var errorLayout = View.NO_ID
    @LayoutRes var loadingLayout = View.NO_ID

    internal var onEmpty: (View.(Any?) -> Unit)? = null
    internal var onError: (View.(Any?) -> Unit)? = null
    internal var onLoading: (View.(Any?) -> Unit)? = null
    internal var onContent: (View.(Any?) -> Unit)? = null

    /** Each block runs on the state's view when it shows, with the tag given to show it. */
    fun onEmpty(block: View.(tag: Any?) -> Unit) {
        onEmpty = block
    }

    fun onError(block: View.(tag: Any?) -> Unit) {
        onError = block
    }

    fun onLoading(block: View.(tag: Any?) -> Unit) {
        onLoading = block
    }

    fun onContent(block: View.(tag: Any?) -> Unit) {
        onContent = block
    }
}

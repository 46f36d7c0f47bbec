// Stand-in for the StateLayout library (com.drake.statelayout): the app-wide layouts of the empty/error/loading states; no StateLayout is used in the app, so the blocks given for the states are not kept.
package com.drake.statelayout

import android.view.View
import androidx.annotation.LayoutRes

object StateConfig {
    @LayoutRes var emptyLayout = View.NO_ID
    @LayoutRes var errorLayout = View.NO_ID
    @LayoutRes var loadingLayout = View.NO_ID

    fun onEmpty(block: View.(tag: Any?) -> Unit) {}

    fun onError(block: View.(tag: Any?) -> Unit) {}

    fun onLoading(block: View.(tag: Any?) -> Unit) {}

    fun onContent(block: View.(tag: Any?) -> Unit) {}
}

// Stand-in for the LoadSir library (com.kingja.loadsir.callback): a page state (empty, loading, ...) given by its layout.
package com.kingja.loadsir.callback

import androidx.annotation.LayoutRes

abstract class Callback {
    /** The layout shown for this state. */
    @LayoutRes
    protected abstract fun onCreateView(): Int

    internal fun layoutId() = onCreateView()
}

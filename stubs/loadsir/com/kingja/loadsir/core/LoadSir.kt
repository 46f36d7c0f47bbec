// Stand-in for the LoadSir library (com.kingja.loadsir.core): the app-wide set of page states, and registration of content to show them over.
package com.kingja.loadsir.core

import android.view.View
import com.kingja.loadsir.callback.Callback

class LoadSir private constructor(internal val builder: Builder) {

    /** Wraps [target] so states can replace it; see LoadService. */
    fun <T> register(target: View): LoadService<T> = LoadService(target, builder)

    class Builder {
        internal val callbacks = ArrayList<Callback>()
        internal var defaultCallback: Class<out Callback>? = null

        fun addCallback(callback: Callback) = apply { callbacks += callback }

        /** The state shown right after registering. */
        fun setDefaultCallback(callback: Class<out Callback>) = apply { defaultCallback = callback }

        /** Makes this the set getDefault() returns. */
        fun commit() {
            default = LoadSir(this)
        }
    }

    companion object {
        private var default = LoadSir(Builder())

        @JvmStatic
        fun beginBuilder() = Builder()

        @JvmStatic
        fun getDefault() = default
    }
}

/*
 * Passes toasts, given as text or as a string resource, straight to Toaster so callers have one
 * entry point.
 */
package cn.garberio.tangram.core.kit.utils

import androidx.annotation.StringRes
import com.hjq.toast.Toaster

/**
 * 弹出消息
 */
object ToastHelper {
    fun show(text: CharSequence) {
        Toaster.show(text)
    }
    fun show(@StringRes id: Int) {
        Toaster.show(id)
    }
}

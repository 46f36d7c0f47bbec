// Stand-in for the Toaster library (com.hjq.toast): short toasts through android.widget.Toast, shown on the main thread.
package com.hjq.toast

import android.app.Application
import android.widget.Toast
import androidx.annotation.StringRes
import com.blankj.utilcode.util.ThreadUtils

object Toaster {
    private lateinit var application: Application

    fun init(application: Application) {
        this.application = application
    }

    /** Shows at once on the main thread; from another thread the toast is posted to it. */
    fun show(text: CharSequence?) {
        ThreadUtils.runOnUiThread { Toast.makeText(application, text, Toast.LENGTH_SHORT).show() }
    }

    fun show(@StringRes id: Int) {
        show(application.getText(id))
    }
}

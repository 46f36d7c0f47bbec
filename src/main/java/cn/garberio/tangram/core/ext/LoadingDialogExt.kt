/*
 * Thin wrappers that let activities and fragments show and dismiss the DialogUtil wait dialog and
 * show toasts through Toaster. The Activity and Fragment versions behave the same, since none uses
 * its receiver.
 */
package cn.garberio.tangram.core.ext

import android.app.Activity
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import cn.garberio.tangram.core.kit.utils.DialogUtil
import cn.garberio.tangram.core.ui.dialog.LoadingDialogFragment
import com.hjq.toast.Toaster

private var loadingDialog: LoadingDialogFragment? = null

/**
 * 显示LoadingDialog
 */
fun AppCompatActivity.showLoading(message: String? = "") {
    // A null or empty message is passed to DialogUtil unchanged.
    DialogUtil.showWaitDialog(message)
}

/**
 * 显示LoadingDialog
 */
fun Fragment.showLoading(message: String? = "") {
    DialogUtil.showWaitDialog(message)
}

/**
 * 关闭LoadingDialog
 */
fun Activity.dismissLoading() {
    DialogUtil.dismissWaitDialog()
}

/**
 * 关闭LoadingDialog
 */
fun Fragment.dismissLoading() {
    DialogUtil.dismissWaitDialog()
}

/**
 * 显示 toast
 */
fun Fragment.toast(message: String) {
    Toaster.show(message)
}

/**
 * 显示 toast by res
 */
fun Fragment.toast(@StringRes resId: Int) {
    Toaster.show(resId)
}

/*
 * Thin wrappers that show message, wait, tip and menu dialogs from the DialogX library, with
 * default titles and button texts and optional listeners.
 */
package cn.garberio.tangram.core.kit.utils

import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.dialogs.PopMenu
import com.kongzue.dialogx.dialogs.TipDialog
import com.kongzue.dialogx.dialogs.WaitDialog

object DialogUtil {

    fun showMessageDialog(
        content: String? = null,
        title: String? ="提示",
        okText: String = "确定",
        cancelText: String = "取消",
        onClickListener: ((isOk: Boolean, dialog: MessageDialog) -> Boolean)? = null
    ) {
        MessageDialog.show(title, content, okText, cancelText)
            .setOkButton { dialog, v -> onClickListener?.invoke(true, dialog) ?: false }
            .setCancelButton { dialog, v -> onClickListener?.invoke(false, dialog) ?: false }
    }

    fun showWaitDialog(content: String?) {
        WaitDialog.show(content)
    }

    fun dismissWaitDialog() {
        WaitDialog.dismiss()
    }

    /**
     * 显示成功提示框
     *
     * @param content  文本
     */
    fun showSuccessTip(content: String?) {
        TipDialog.show(
            content,
            WaitDialog.TYPE.SUCCESS
        )
    }

    /**
     * 显示警告提示框
     *
     * @param content  文本
     */
    fun showWarningTip(content: String?) {
        TipDialog.show(
            content,
            WaitDialog.TYPE.WARNING
        )
    }

    /**
     * 显示错误提示框
     *
     * @param content  文本
     */
    fun showErrorTip(content: String?) {
        TipDialog.show(
            content,
            WaitDialog.TYPE.ERROR
        )
    }
    fun showMenu(menus: List<String>, onMenuItemClickListener: ((dialog:PopMenu, text: String, index: Int)-> Unit)? = null) {
        PopMenu.show(menus).setOnMenuItemClickListener { dialog, text, index ->
            onMenuItemClickListener?.invoke(dialog, text.toString(), index)
            return@setOnMenuItemClickListener false
        }
    }
}

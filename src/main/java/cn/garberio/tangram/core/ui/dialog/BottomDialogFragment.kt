package cn.garberio.tangram.core.ui.dialog

import android.view.Gravity
import androidx.databinding.ViewDataBinding

/**
 * 底部弹出的对话框
 */
abstract class BottomDialogFragment<DB : ViewDataBinding> : BaseDialogFragment<DB>() {

    override fun onStart() {
        super.onStart()
        // BaseDialogFragment sets the size; this pins the window to the bottom edge.
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }
}

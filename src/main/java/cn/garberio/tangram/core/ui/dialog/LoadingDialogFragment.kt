package cn.garberio.tangram.core.ui.dialog

import androidx.fragment.app.DialogFragment

/**
 * 加载框
 */
class LoadingDialogFragment : DialogFragment()

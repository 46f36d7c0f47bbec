/*
 * Base for data-bound dialog fragments: subclasses give a layout id and an initView hook, and the
 * base inflates the binding, sizes the window, applies the immersion bar when enabled and then
 * calls initView. The binding is lateinit, so dataBinding may be read only after onCreateView has
 * run. A dismiss is passed on to the optional onDismissListener, and show discards any exception
 * from the fragment manager.
 */
package cn.garberio.tangram.core.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import cn.garberio.tangram.core.R
import com.blankj.utilcode.util.LogUtils
import com.gyf.immersionbar.ImmersionBar

/**
 * 包括: DialogFragment的初始化、适配沉浸式状态栏
 **/
abstract class BaseDialogFragment<DB : ViewDataBinding> : DialogFragment() {

    var onDismissListener: ((dialog: DialogInterface?) -> Unit)? = null

    private lateinit var _dataBinding: DB
    val dataBinding get() = _dataBinding

    abstract fun layoutId(): Int
    abstract fun initView(view: View, savedInstanceState: Bundle?)

    /**
     * 是否启用沉浸式状态栏
     */
    open fun isImmersionBarEnabled() = true
    open fun initImmersionBar() {
        ImmersionBar.with(this)
            .navigationBarColor(R.color.navigationBarColor)
            .init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate because DialogFragment builds its dialog after onCreate, so
        // every subclass gets the MyDialog theme.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _dataBinding = DataBindingUtil.inflate(inflater, layoutId(), container, false)
        // Ties LiveData used in the layout to the view lifecycle, so bindings stop updating after
        // onDestroyView.
        _dataBinding.lifecycleOwner = viewLifecycleOwner
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The window is set up before initView runs; dialog is null when the fragment is not shown
        // as a dialog, and the call then does nothing.
        setupWindow(dialog?.window)
        if (isImmersionBarEnabled()) {
            initImmersionBar()
        }
        initView(view, savedInstanceState)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.invoke(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LogUtils.d("onDestroyView")
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.d("onDestroy")
    }

    /**
     * 忽略显示时抛出的异常
     */
    override fun show(manager: FragmentManager, tag: String?) {
        // Any exception from showing, for example when the manager has already saved its state, is
        // dropped and the dialog does not appear.
        runCatching {
            super.show(manager, tag)
        }
    }

    private fun setupWindow(window: Window?) {
        window?.let {
            val paramsLocal = it.attributes
            paramsLocal.width = ViewGroup.LayoutParams.MATCH_PARENT
            paramsLocal.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // The dialog fills the screen width, takes its height from its content, and dims what
            // is behind it to 30%.
            paramsLocal.dimAmount = 0.3f
            it.attributes = paramsLocal
            it.setBackgroundDrawableResource(R.color.transparent)
        }
    }
}

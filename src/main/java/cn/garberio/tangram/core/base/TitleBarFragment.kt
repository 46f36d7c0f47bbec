package cn.garberio.tangram.core.base

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import cn.garberio.tangram.core.ext.findNavController
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar

/**
 * 带标题栏的 Fragment: the title bar's back button goes back one page.
 */
abstract class TitleBarFragment<DB : ViewDataBinding> : BaseDbFragment<DB>(), OnTitleBarListener {

    /**
     * 标题栏，没有时返回 null
     */
    open fun getTitleBar(): TitleBar? = null

    override fun initView(view: View, savedInstanceState: Bundle?) {
        getTitleBar()?.setOnTitleBarListener(this)
    }

    /**
     * Pops the navigation stack; when there is no navigation host or nothing to pop, the activity
     * finishes.
     */
    override fun onLeftClick(titleBar: TitleBar?) {
        if (!runCatching { findNavController().navigateUp() }.getOrDefault(false)) {
            activity?.finish()
        }
    }
}

package cn.garberio.tangram.core.ui.emptyview

import cn.garberio.tangram.core.R
import com.kingja.loadsir.callback.Callback

/**
 * 空布局 (also used for the error page)
 */
class EmptyCallback : Callback() {
    override fun onCreateView(): Int = R.layout.layout_empty
}

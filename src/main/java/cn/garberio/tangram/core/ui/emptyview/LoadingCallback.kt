/*
 * LoadSir state page that shows layout_loading while content loads.
 */
package cn.garberio.tangram.core.ui.emptyview

import cn.garberio.tangram.core.R
import com.kingja.loadsir.callback.Callback

/**
 * 加载中布局
 */
class LoadingCallback : Callback() {
    override fun onCreateView(): Int = R.layout.layout_loading
}

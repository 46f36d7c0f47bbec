package cn.garberio.app.foundation.core.base

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import cn.garberio.tangram.core.base.TitleBarFragment

/**
 * App 页面的基类
 */
abstract class AppTitleBarFragment<DB : ViewDataBinding> : TitleBarFragment<DB>() {

    /**
     * 页面背景, a colour or drawable resource; 0 keeps the layout's own background.
     */
    open var backgroundResource: Int = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (backgroundResource != 0) view.setBackgroundResource(backgroundResource)
    }
}

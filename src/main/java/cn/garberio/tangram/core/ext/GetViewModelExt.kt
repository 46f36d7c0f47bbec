/*
 * Fetch application-wide ViewModels from the provider that BaseApp exposes, keyed by the requested
 * ViewModel class.
 */
package cn.garberio.tangram.core.ext

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import cn.garberio.tangram.core.base.BaseApp
import cn.garberio.tangram.core.network.BaseViewModel

/**
 * 获取整个应用全局的ViewModel
 */
inline fun <reified VM : BaseViewModel> AppCompatActivity.getAppViewModel(): VM {
    val app = this.application as? BaseApp
        ?: throw NullPointerException("你的Application没有继承框架自带的BaseApp类，暂时无法使用getAppViewModel该方法")
    return app.getAppViewModelProvider().get(VM::class.java)
}

/**
 * 获取整个应用全局的ViewModel
 */
inline fun <reified VM : BaseViewModel> Fragment.getAppViewModel(): VM {
    // Needs an attached activity, and throws NullPointerException when the Application is not a
    // BaseApp.
    val app = requireActivity().application as? BaseApp
        ?: throw NullPointerException("你的Application没有继承框架自带的BaseApp类，暂时无法使用getAppViewModel该方法")
    return app.getAppViewModelProvider().get(VM::class.java)
}

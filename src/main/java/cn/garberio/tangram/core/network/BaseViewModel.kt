package cn.garberio.tangram.core.network

import androidx.lifecycle.ViewModel

/**
 * ViewModel 基类
 */
open class BaseViewModel : ViewModel()

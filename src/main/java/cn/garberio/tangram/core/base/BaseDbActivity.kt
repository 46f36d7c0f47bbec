package cn.garberio.tangram.core.base

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 *   使用DataBinding的 Activity
 */
abstract class BaseDbActivity<DB : ViewDataBinding> : BaseActivity() {

    /**
     * Set in initDataBinding, which BaseActivity.onCreate runs before initView.
     */
    lateinit var dataBinding: DB

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must precede BaseActivity.onCreate, which reads the flag.
        useDataBinding(true)
        super.onCreate(savedInstanceState)
    }

    override fun initDataBinding() {
        dataBinding = DataBindingUtil.setContentView(this, layoutId())
        dataBinding.lifecycleOwner = this
    }

    override fun createObserver() {}
}

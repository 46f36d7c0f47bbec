/*
 * Provides a base fragment that inflates its view through DataBinding, ties the binding to the
 * view lifecycle, and gives the root a white background when none is set.
 */
package cn.garberio.tangram.core.base

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 *   使用DataBinding的 Fragment
 */
abstract class BaseDbFragment<DB : ViewDataBinding>:BaseFragment() {

    private lateinit var _dataBinding: DB

    /**
     * 获取数据绑定的 View实例
     */
    val dataBinding: DB get() = _dataBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _dataBinding = DataBindingUtil.inflate(inflater, layoutId(), container,false)
        // Binding to viewLifecycleOwner lets LiveData in layouts update only while the view
        // exists.
        dataBinding.lifecycleOwner = viewLifecycleOwner
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (dataBinding.root.background == null) {
            dataBinding.root.setBackgroundColor(Color.WHITE)
        }
        // An empty click listener makes the root clickable, so taps on blank areas are consumed
        // rather than reaching views underneath.
        dataBinding.root.setOnClickListener { }
    }
}

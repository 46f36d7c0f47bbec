/*
 * Base Multitype binder that inflates the given layout without attaching it and wraps it in a
 * holder that binds it with data binding. onBindViewHolder does nothing, so subclasses fill the
 * binding.
 */
package cn.garberio.tangram.core.ui.items.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.drakeet.multitype.ItemViewBinder

/**
 * Multitype binder for a data-binding layout.
 */
abstract class BaseDataItemViewBinder<T, DB : ViewDataBinding>(private val layoutId: Int) :
    ItemViewBinder<T, BaseDataBindingHolder<DB>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDataBindingHolder<DB> {
        return BaseDataBindingHolder(inflater.inflate(layoutId, parent, false))
    }

    override fun onBindViewHolder(holder: BaseDataBindingHolder<DB>, item: T) {}
}

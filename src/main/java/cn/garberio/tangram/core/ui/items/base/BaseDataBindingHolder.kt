package cn.garberio.tangram.core.ui.items.base

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * dataBinding is null when the item view is not a data-binding layout.
 */
open class BaseDataBindingHolder<DB : ViewDataBinding>(view: View) : RecyclerView.ViewHolder(view) {
    val dataBinding: DB? = DataBindingUtil.bind(view)
}

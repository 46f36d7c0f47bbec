package cn.garberio.tangram.core.ui.items.base

import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder

/**
 * Multitype binder whose onBindViewHolder may be called through super.
 */
abstract class BaseItemViewBinder<T, VH : RecyclerView.ViewHolder> : ItemViewBinder<T, VH>() {
    override fun onBindViewHolder(holder: VH, item: T) {}
}

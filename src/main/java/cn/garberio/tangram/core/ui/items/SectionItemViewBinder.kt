/*
 * Inflates item_section through data binding and hands each SectionItem to the generated binding,
 * so the layout's own binding expressions draw the row. The holder keeps that binding, so each
 * bind works through it without looking views up.
 */
package cn.garberio.tangram.core.ui.items

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import cn.garberio.tangram.core.R
import cn.garberio.tangram.core.databinding.ItemSectionBinding
import cn.garberio.tangram.core.ui.items.base.BaseItemViewBinder

class SectionItemViewBinder : BaseItemViewBinder<SectionItem, SectionItemViewBinder.SectionHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SectionHolder {
        // The result is an ItemSectionBinding only while item_section is a data-binding layout
        // that generates it; otherwise this throws.
        val binding =
            DataBindingUtil.inflate<ItemSectionBinding>(
                inflater,
                R.layout.item_section,
                parent,
                false
            )
        return SectionHolder(binding)
    }


    override fun onBindViewHolder(holder: SectionHolder, item: SectionItem) {
        super.onBindViewHolder(holder, item)
        holder.binding.item = item
    }


    /**
     * As an inner class, every holder also keeps a reference to the binder that created it.
     */
    inner class SectionHolder(val binding: ItemSectionBinding): RecyclerView.ViewHolder(binding.root)
}

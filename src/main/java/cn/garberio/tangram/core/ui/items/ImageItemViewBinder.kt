/*
 * Binds an ImageBean to an item_image data-binding row and sends taps on the whole row to the
 * bean's own click callback, passing the bean itself.
 */
package cn.garberio.tangram.core.ui.items

import cn.garberio.tangram.core.R
import cn.garberio.tangram.core.databinding.ItemImageBinding
import cn.garberio.tangram.core.ui.items.base.BaseDataBindingHolder
import cn.garberio.tangram.core.ui.items.base.BaseDataItemViewBinder

class ImageItemViewBinder :
        BaseDataItemViewBinder<ImageBean, ItemImageBinding>(R.layout.item_image) {


    override fun onBindViewHolder(holder: BaseDataBindingHolder<ItemImageBinding>, item: ImageBean) {
        super.onBindViewHolder(holder, item)
        holder.dataBinding?.item = item
        // The listener is replaced on every bind, so a recycled row calls the click of the item it
        // now shows.
        holder.itemView.setOnClickListener {
            item.click.invoke(item)
        }

    }

}

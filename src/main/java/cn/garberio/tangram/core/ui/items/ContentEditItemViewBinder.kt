/*
 * Binds a ContentEditItem into an item_content_edit data-binding row and keeps a character counter
 * beside the edit field current. Each bind first hands the item to the binding, then writes the
 * counter once for the text already present. It then installs a TextWatcher that rewrites the
 * counter after every edit. ListenerUtil stores that watcher in a view tag so the next bind can
 * find and remove it.
 */
package cn.garberio.tangram.core.ui.items

import android.text.Editable
import android.text.TextWatcher
import androidx.databinding.adapters.ListenerUtil
import cn.garberio.tangram.core.R
import cn.garberio.tangram.core.databinding.ItemContentEditBinding
import cn.garberio.tangram.core.ui.items.base.BaseDataBindingHolder
import cn.garberio.tangram.core.ui.items.base.BaseDataItemViewBinder

class ContentEditItemViewBinder: BaseDataItemViewBinder<ContentEditItem, ItemContentEditBinding>(R.layout.item_content_edit) {


    override fun onBindViewHolder(
        holder: BaseDataBindingHolder<ItemContentEditBinding>,
        item: ContentEditItem
    ) {
        super.onBindViewHolder(holder, item)
        holder.dataBinding?.let {
            it.item = item
        }

        holder.dataBinding?.let {
            // The counter shows the current length over item.max; with 12 characters and a max of
            // 100 it reads "12/100".
            it.tvNum.text = "${it.etContent.text.length}/${item.max}"
            // A row bound again replaces the watcher of its previous item.
            val watcher = object: TextWatcher{
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    it.tvNum.text = "${it.etContent.text.length}/${item.max}"

                }

            }
            // trackListener returns whatever watcher was stored under contentEditWatcher before
            // this call, or null on the first bind.
            ListenerUtil.trackListener(it.etContent, watcher, R.id.contentEditWatcher)?.let { old -> it.etContent.removeTextChangedListener(old) }
            it.etContent.addTextChangedListener(watcher)
        }
    }

}

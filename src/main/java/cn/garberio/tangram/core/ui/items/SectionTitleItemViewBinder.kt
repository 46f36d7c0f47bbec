/*
 * Shows a SectionTitle as a row with its title text and a required marker that appears only when
 * the title's required flag is true.
 */
package cn.garberio.tangram.core.ui.items

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.garberio.tangram.core.R
import com.drakeet.multitype.ItemViewBinder

class SectionTitleItemViewBinder : ItemViewBinder<SectionTitle, SectionTitleItemViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_section_title, parent, false)
        return ViewHolder(view)
    }
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        init {
            itemView.setOnClickListener(this)
        }
        override fun onClick(v: View) {

        }
    }
    override fun onBindViewHolder(holder: ViewHolder, item: SectionTitle) {
        // Both views are looked up again on every bind, because the holder does not keep them.
        val titleView = holder.itemView.findViewById<TextView>(R.id.tv_title)
        val requiredView = holder.itemView.findViewById<TextView>(R.id.tv_required)
        titleView.text = item.title
        // GONE rather than INVISIBLE, so a hidden marker takes up no space in the row.
        requiredView.visibility = if (item.required) View.VISIBLE else View.GONE
    }
}

// Stand-in for the BRV library (com.drake.brv): a RecyclerView adapter that picks each item's layout by model class and binds it through DataBindingUtil.
package com.drake.brv

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.drake.brv.utils.BRV

open class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {

    /** Item layout per model class, in the order added; the view type of an item is its layout id. */
    @PublishedApi internal val typePool = LinkedHashMap<Class<*>, Int>()
    private var onBind: (BindingViewHolder.() -> Unit)? = null
    private val clickPool = LinkedHashMap<Int, BindingViewHolder.(Int) -> Unit>()
    private var onChecked: ((Int, Boolean, Boolean) -> Unit)? = null
    private val checkedPositions = LinkedHashSet<Int>()
    private var singleMode = false

    /** The list is kept as given (not copied): changes to it need a notify call. */
    var models: List<Any?>? = null
        set(value) {
            field = value
            checkedPositions.clear()
            notifyDataSetChanged()
        }

    inline fun <reified M : Any> addType(@LayoutRes layout: Int) {
        typePool[M::class.javaObjectType] = layout
    }

    fun onBind(block: BindingViewHolder.() -> Unit) {
        onBind = block
    }

    /** The block gets the id of the clicked view. */
    fun onClick(@IdRes vararg id: Int, block: BindingViewHolder.(Int) -> Unit) {
        id.forEach { clickPool[it] = block }
    }

    /** The block gets the position, its new state and whether every item is now checked. */
    fun onChecked(block: (Int, Boolean, Boolean) -> Unit) {
        onChecked = block
    }

    /** In single mode, checking an item unchecks the checked ones first. */
    fun setSingleMode(single: Boolean) {
        singleMode = single
    }

    fun setChecked(position: Int, checked: Boolean) {
        if (checked && singleMode) (checkedPositions - position).forEach { setChecked(it, false) }
        if (checked) checkedPositions += position else checkedPositions -= position
        onChecked?.invoke(position, checked, checkedPositions.size == itemCount)
    }

    @Suppress("UNCHECKED_CAST")
    fun <M> getModel(position: Int): M = models!![position] as M

    override fun getItemCount() = models?.size ?: 0

    override fun getItemViewType(position: Int): Int {
        val model = models!![position]
        return typePool.entries.firstOrNull { it.key.isInstance(model) }?.value
            ?: throw NoSuchElementException("No item layout added for ${model?.javaClass?.name}")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Null for a layout the data-binding mappers don't know: then it is a plain layout.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, viewType, parent, false)
        return BindingViewHolder(binding?.root ?: inflater.inflate(viewType, parent, false)).apply {
            viewBinding = binding
            clickPool.forEach { (id, block) ->
                itemView.findViewById<View>(id)?.setOnClickListener { block(this, id) }
            }
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder._data = models!![position]
        (holder.viewBinding as? ViewDataBinding)?.run {
            if (BRV.modelId != 0) setVariable(BRV.modelId, holder._data)
            executePendingBindings()
        }
        onBind?.invoke(holder)
    }

    inner class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var _data: Any? = null
            internal set
        var viewBinding: ViewBinding? = null
        val modelPosition: Int get() = bindingAdapterPosition

        @Suppress("UNCHECKED_CAST")
        fun <M> getModel(): M = _data as M

        inline fun <reified M> getModelOrNull(): M? = _data as? M

        @Suppress("UNCHECKED_CAST")
        fun <B : ViewBinding> getBinding(): B =
            (viewBinding ?: DataBindingUtil.bind<ViewDataBinding>(itemView).also { viewBinding = it }) as B

        fun <V : View> findView(@IdRes id: Int): V = itemView.findViewById(id)
    }
}

/*
 * Copies the checked state of a position into its CastTemplateBean's selected flag and calls
 * notifyChange on the bean; allChecked is not used.
 */
package cn.garberio.screencast.ui.home

import cn.garberio.screencast.bean.CastTemplateBean

import com.drake.brv.BindingAdapter

/**模板选择回调*/
class TemplateCheckListener(private val adapter : BindingAdapter) : (Int, Boolean, Boolean) -> Unit {
    override fun invoke(position: Int, checked: Boolean, allChecked: Boolean) {
        (adapter.getModel(position) as CastTemplateBean).run {
            this.selected = checked
            notifyChange()
        }

    }

}

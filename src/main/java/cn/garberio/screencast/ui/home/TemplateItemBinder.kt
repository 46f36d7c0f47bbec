/*
 * Binds a choose-template row by showing the template's bitmap in its icon view. The bitmap is
 * rendered through CastTemplateView only when the bean has none yet, then stored on the bean.
 * Later binds of the same template reuse it.
 */
package cn.garberio.screencast.ui.home

import cn.garberio.screencast.bean.CastTemplateBean
import cn.garberio.screencast.databinding.ItemHomeChooseTemplateBinding
import cn.garberio.screencast.databinding.ItemHomeTemplateBinding
import cn.garberio.screencast.ui.home.item.CastTemplateView

import com.drake.brv.BindingAdapter

/**模板列表项绑定，缺少缩略图时先生成*/
class TemplateItemBinder(private val fragment: HomeFragment) : (BindingAdapter.BindingViewHolder) -> Unit {

    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        val binding =
            holder.getBinding<ItemHomeChooseTemplateBinding>()
        holder._data.let {
            // Rows whose data is not a CastTemplateBean are left unbound.
            val template = (it as? CastTemplateBean) ?: return@let
            if (template.bitmap == null) {
                template.bitmap = CastTemplateView.configTemplate(
                    template,
                    ItemHomeTemplateBinding.inflate(fragment.layoutInflater), true
                )
            }
            binding.ivIcon.setImageBitmap(template.bitmap)

        }
    }
}

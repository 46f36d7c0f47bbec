/*
 * Finds the fragment's template with the given id and renders it to a bitmap through
 * CastTemplateView, inflating a fresh item binding on each call.
 */
package cn.garberio.screencast.ui.home

import android.graphics.Bitmap

import cn.garberio.screencast.databinding.ItemHomeTemplateBinding
import cn.garberio.screencast.ui.home.item.CastTemplateView

/**封装模板数据转Bitmap*/
fun HomeFragment.templateBitmap(id: Long): Bitmap? = templates.find { it.templateId == id }.run{
    CastTemplateView.configTemplate(
        this,
        ItemHomeTemplateBinding.inflate(layoutInflater),
        false,false, true
    )
}

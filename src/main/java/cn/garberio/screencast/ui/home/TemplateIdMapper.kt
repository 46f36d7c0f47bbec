/*
 * Turns a bean's templateId into text for comma joining; null yields "0".
 */
package cn.garberio.screencast.ui.home

import cn.garberio.screencast.bean.CastTemplateBean

object TemplateIdMapper : (CastTemplateBean) -> CharSequence {
    override fun invoke(it: CastTemplateBean): CharSequence {
        return "${it.templateId ?: 0}"
    }
}

package cn.garberio.screencast.ui.home

import cn.garberio.screencast.bean.CastTemplateBean

//模板id转字符串，为空时取0
object TemplateIdFormatter : (CastTemplateBean) -> CharSequence{
    /**
     * A null id and a real id of 0 give the same text.
     */
    override operator fun invoke(unit : CastTemplateBean): CharSequence {
        return (unit.templateId?:0).toString()
    }
}

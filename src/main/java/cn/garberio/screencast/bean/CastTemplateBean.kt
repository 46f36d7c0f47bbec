/*
 * Mutable holder for a slide template: cast screen size, background, title and subtitle texts with
 * placeholders, spacing, gravity and margins, per-text params and a selection flag.
 */
package cn.garberio.screencast.bean

import android.graphics.Bitmap
import androidx.databinding.BaseObservable

/**
 * description  -> 投影片模板
 */
data class CastTemplateBean(

    /**
     * 投屏宽
     */
    var width: Int? = null,
    /**
     * 投屏高
     */
    var height: Int? = null,

    var templateId: Long? = null,//模板id
    var img: String? = null,//模板背景
    var title: String? = null,//标题
    var titlePlaceholder: String? = null,//标题占位
    var subTitle: String? = null,//副标题
    var subTitlePlaceholder: String? = null,//副标题占位
    var titleSpace: Int? = null,//标题和副标题间距
    var gravity: String? = null,//排列位置
    var leftMargin: Int? = null,//左边距
    var rightMargin: Int? = null,//右边距
    var topMargin: Int? = null,//top边距
    var bottomMargin: Int? = null,//bottom边距


    var titleParams: CastTemplateParamsBean? = null,//标题参数
    var subTitleParams: CastTemplateParamsBean? = null,//副标题的参数


    var selected: Boolean = false,


    ) : BaseObservable() {
    /**
     * These three are declared in the body, so they are outside the data class equals, hashCode
     * and copy; the two bitmaps are also marked transient, so serializers that honor that modifier
     * skip them.
     */
    @Transient var bitmap: Bitmap? = null
    var path: String? = null
    @Transient var realBitmap: Bitmap? = null
}

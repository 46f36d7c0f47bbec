/*
 * Describes a title row holding text that may be null.
 */
package cn.garberio.screencast.bean

data class TitleItem(val title: String? = null)

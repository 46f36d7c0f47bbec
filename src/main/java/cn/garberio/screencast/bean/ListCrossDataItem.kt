/*
 * Wraps one optional list of untyped elements, so readers must cast each item.
 */
package cn.garberio.screencast.bean

data class ListCrossDataItem(
    val list: List<Any>? = null
)

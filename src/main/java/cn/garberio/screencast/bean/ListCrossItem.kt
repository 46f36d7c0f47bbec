/*
 * Pairs optional title and des text with a required, reassignable bg Int.
 */
package cn.garberio.screencast.bean

data class ListCrossItem(
    val title: String? = null,
    val des: String? = null,
    var bg:Int
)

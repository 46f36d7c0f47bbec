/*
 * Describes a spacer row by its height and an optional color.
 */
package cn.garberio.screencast.bean

data class SpaceItem(val height: Int, val color: Int? = null)

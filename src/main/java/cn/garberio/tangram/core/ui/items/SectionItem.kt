/*
 * Carries one integer dimension value that a section row passes to its data binding.
 */
package cn.garberio.tangram.core.ui.items

data class SectionItem(val dimen: Int)

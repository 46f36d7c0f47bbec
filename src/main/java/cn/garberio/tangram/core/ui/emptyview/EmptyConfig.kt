package cn.garberio.tangram.core.ui.emptyview

/**
 * 空布局的配置: icon is a drawable id; null keeps the layout's image
 */
data class EmptyConfig(val icon: Int? = null, val title: String = "", val desc: String = "")

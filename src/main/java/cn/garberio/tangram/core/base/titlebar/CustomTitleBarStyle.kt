package cn.garberio.tangram.core.base.titlebar

import com.hjq.bar.ITitleBarStyle

/**
 * 标题栏的全局样式
 */
class CustomTitleBarStyle : ITitleBarStyle

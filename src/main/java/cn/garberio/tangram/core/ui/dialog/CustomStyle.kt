/*
 * DialogX material style subclass; style() returns a new instance on each call.
 */
package cn.garberio.tangram.core.ui.dialog

import com.kongzue.dialogx.style.MaterialStyle

/**
 * DialogX 的全局样式
 */
class CustomStyle : MaterialStyle() {
    companion object {
        fun style(): CustomStyle = CustomStyle()
    }
}

/*
 * Sets up list dividers on a DefaultDecoration: shown at both ends of the list, with no margin.
 */
package cn.garberio.screencast.ui.home

import com.drake.brv.DefaultDecoration

/**配置列表分隔器*/
object HomeDividerConfig : (DefaultDecoration) -> Unit {
    override fun invoke(it: DefaultDecoration) {
        it.setStartVisible(true)
        it.setEndVisible(true)
        it.setMargin(0, 0, true)
        it.setDivider(15, true)
    }
}

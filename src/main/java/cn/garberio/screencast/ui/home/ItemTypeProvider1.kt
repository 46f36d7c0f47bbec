/*
 * Returns the same layout for every item, ignoring model and position.
 */
package cn.garberio.screencast.ui.home

class ItemTypeProvider1(private val layout: Int) : (Any, Int) -> Int {
    override fun invoke(obj: Any, position: Int): Int {
        return layout
    }
}

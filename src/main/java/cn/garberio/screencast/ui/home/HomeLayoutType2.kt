/*
 * Item layout chooser that returns one layout regardless of item or position.
 */
package cn.garberio.screencast.ui.home

/**列表条目布局类型*/
class HomeLayoutType2(private val layout: Int) : (Any, Int) -> Int {
    override operator fun invoke(list: Any, position: Int): Int {
        return layout
    }
}

/*
 * A no-op function object for callers that require a start callback.
 */
package cn.garberio.screencast.ui.home

/**空开始事件*/
object EmptyStartCallback : () -> Unit {
    override fun invoke() {
    }

}

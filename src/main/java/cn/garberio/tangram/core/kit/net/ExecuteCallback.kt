/*
 * Receives streamed command output lines, then the full text once finished.
 */
package cn.garberio.tangram.core.kit.net

interface ExecuteCallback {
    /**
     * 执行中
     */
    fun onExecuting(result: String)

    /**
     * 完成
     */
    fun onCompleted(result: String)
}

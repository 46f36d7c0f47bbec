/*
 * Builds a ping command line from the host and options and runs it as a child process. Each output
 * line is streamed to an optional callback and also collected, and the whole text is returned.
 */
package cn.garberio.tangram.core.kit.net

import java.io.BufferedReader
import java.io.InputStreamReader

class Ping constructor(
    private val host: String,
    private val count: Int = 5,
    private val packetSize: Int = 56,
    private val ttl: Int? = null,
    private val deadline: Int? = null
) {

    /**
     * Reports the command prefixed with "% ", then each line, then the full text through
     * onCompleted; on any exception the trace is printed, onCompleted is skipped and the partial
     * output is returned.
     */
    fun execute(callback: ExecuteCallback? = null): String {
        val cmd = this.toString()
        callback?.onExecuting("% ${cmd}\n")
        val buffer = StringBuilder()
        var reader: BufferedReader? = null
        var process: Process? = null
        try {
            // exec with one string splits it on whitespace, so a host containing spaces would
            // become separate arguments.
            process = Runtime.getRuntime().exec(cmd)
            reader = BufferedReader(InputStreamReader(process.inputStream))
            var line: String? = null
            while (null != reader.readLine().also { line = it }) {
                line?.let {
                    callback?.onExecuting(it)
                    buffer.append(line).append("\n")
                }
            }
            callback?.onCompleted(buffer.toString())
            reader.close()
            process.waitFor()

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            reader?.close()
            process?.destroy()
        }
        return buffer.toString()
    }

    /**
     * With defaults this gives "ping -c 5 -s 56" and then the host; ttl 64 inserts " -t 64" before
     * the host.
     */
    override fun toString(): String {
        val cmd = StringBuilder("ping")
        cmd.append(" -c ${this.count}")
        cmd.append(" -s ${this.packetSize}")
        this.ttl?.let {
            cmd.append(" -t ${this.ttl}")
        }
        this.deadline?.let {
            cmd.append(" -w ${this.deadline}")
        }

        cmd.append(" ${this.host}")
        return cmd.toString()

    }
}

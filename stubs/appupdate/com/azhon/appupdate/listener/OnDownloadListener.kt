// Stand-in for AppUpdate (com.azhon.appupdate): download events, all delivered on the main thread.
package com.azhon.appupdate.listener

import java.io.File

interface OnDownloadListener {
    fun start()

    /** max is the file size in bytes, -1 when the server does not tell it. */
    fun downloading(max: Int, progress: Int)

    fun done(apk: File)

    fun cancel()

    fun error(e: Throwable)
}

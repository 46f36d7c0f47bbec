// Stand-in for AppUpdate (com.azhon.appupdate): downloads the apk over HTTP (HttpURLConnection) into the app's cache dir, reporting progress on the main thread and in a notification, then opens the install page.
package com.azhon.appupdate.manager

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.azhon.appupdate.listener.OnDownloadListener
import com.blankj.utilcode.util.AppUtils
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

class DownloadManager private constructor(private val b: Builder) {

    class Builder(activity: Activity) {
        internal val context = activity.applicationContext
        internal var url = ""
        internal var name = "update.apk"
        internal var icon = 0
        internal var listener: OnDownloadListener? = null

        fun apkUrl(apkUrl: String) = apply { url = apkUrl }
        fun apkName(apkName: String) = apply { name = apkName }
        fun smallIcon(smallIcon: Int) = apply { icon = smallIcon }
        /** The app asks for the install page, the notification and no background toast, so these are not switches here. */
        fun jumpInstallPage(jumpInstallPage: Boolean) = this
        /**
         * In AppUpdate, showBgdToast decides whether a toast appears when the download moves to
         * the background, and showNotification decides whether progress shows in a notification;
         * here no toast is ever shown and the notification always is.
         */
        fun showBgdToast(showBgdToast: Boolean) = this
        fun showNotification(showNotification: Boolean) = this
        fun onDownloadListener(onDownloadListener: OnDownloadListener) = apply { listener = onDownloadListener }
        fun build() = DownloadManager(this)
    }

    private val context = b.context
    private val main = Handler(Looper.getMainLooper())

    /**
     * AppUpdate runs the download in a service; this stub starts a plain thread for each call. A
     * malformed url, an empty one or a non-2xx reply goes through the catch below and reaches the
     * listener as error.
     */
    fun download() {
        main.post {
            b.listener?.start()
            notify(-1, 0)
        }
        thread(name = "appupdate") {
            try {
                val file = File(context.externalCacheDir ?: context.cacheDir, b.name)
                val conn = URL(b.url).openConnection() as HttpURLConnection
                conn.connectTimeout = 30_000
                conn.readTimeout = 30_000
                try {
                    if (conn.responseCode !in 200..299) throw IOException("HTTP ${conn.responseCode} for ${b.url}")
                    val max = conn.contentLength
                    var done = 0
                    var lastPercent = -1
                    conn.inputStream.use { input ->
                        file.outputStream().use { out ->
                            val buf = ByteArray(8192)
                            while (true) {
                                val n = input.read(buf)
                                if (n < 0) break
                                out.write(buf, 0, n)
                                done += n
                                // Known size: once per percent; unknown size: every block.
                                val percent = if (max > 0) (done.toLong() * 100 / max).toInt() else -1
                                if (max <= 0 || percent != lastPercent) {
                                    lastPercent = percent
                                    val progress = done
                                    main.post { b.listener?.downloading(max, progress); notify(max, progress) }
                                }
                            }
                        }
                    }
                } finally {
                    conn.disconnect()
                }
                main.post {
                    notify(0, 0)
                    b.listener?.done(file)
                    AppUtils.installApp(file)
                }
            } catch (e: Exception) {
                main.post {
                    NotificationManagerCompat.from(context).cancel(NOTIFY_ID)
                    b.listener?.error(e)
                }
            }
        }
    }

    /** Progress notification; max -1 shows an indeterminate bar, max 0 the finished state. */
    private fun notify(max: Int, progress: Int) {
        val nm = NotificationManagerCompat.from(context)
        nm.createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL, NotificationManagerCompat.IMPORTANCE_LOW).setName("AppUpdate").build()
        )
        val builder = NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(if (b.icon != 0) b.icon else android.R.drawable.stat_sys_download)
            .setContentTitle(b.name)
            .setOnlyAlertOnce(true)
        if (max == 0) builder.setContentText("下载完成") else builder.setOngoing(true).setProgress(maxOf(max, 0), progress, max < 0)
        nm.notify(NOTIFY_ID, builder.build())
    }

    private companion object {
        const val CHANNEL = "appUpdate"
        const val NOTIFY_ID = 1011
    }
}

package com.calravex.clingupnp

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Build
import android.os.IBinder
import android.text.format.Formatter
import com.blankj.utilcode.util.NetworkUtils
import com.calravex.clingupnp.server.NanoHttpServer

/**
 * Foreground service running the HTTP server that renderers fetch the cast media from.
 */
class HttpServerService : Service() {

    companion object {
        private var server: NanoHttpServer? = null

        fun getImageUrl(context: Context, id: Long) = url(context, "image?id=$id")

        /** ids: comma-separated template ids. */
        fun getImagesUrl(context: Context, ids: String) = url(context, "images?id=$ids")

        /** ids: comma-separated custom image ids. */
        fun getCustomImagesUrl(context: Context, ids: String) = url(context, "customImages?id=$ids")

        fun getCustomVideoUrl(context: Context, id: String) = url(context, "video?id=$id")

        /**
         * This phone's Wi-Fi address (any non-loopback IPv4 address when Wi-Fi reports none) and the
         * running server's port, -1 while it is stopped.
         */
        private fun url(context: Context, path: String): String {
            val wifiIp = (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).connectionInfo?.ipAddress ?: 0
            val host = if (wifiIp != 0) Formatter.formatIpAddress(wifiIp) else NetworkUtils.getIPAddress(true)
            return "http://$host:${server?.listeningPort ?: -1}/$path"
        }
    }

    override fun onCreate() {
        super.onCreate()
        showForeground()
        server = NanoHttpServer().apply { start() }
    }

    private fun showForeground() {
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel("http_server", "投屏服务", NotificationManager.IMPORTANCE_LOW))
            Notification.Builder(this, "http_server")
        } else {
            Notification.Builder(this)
        }
        // A different id from the receiver's notification, so both can show.
        startForeground(6668, builder.setSmallIcon(android.R.drawable.sym_def_app_icon).setContentTitle("HTTP SERVER").setContentText("投屏文件服务").build())
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        server?.stop()
        server = null
        super.onDestroy()
    }
}

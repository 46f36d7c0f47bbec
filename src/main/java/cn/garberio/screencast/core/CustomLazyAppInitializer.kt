package cn.garberio.screencast.core

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics

/**
 * SDK set-up that may only run after the user accepted the agreement. Not listed in the
 * manifest's InitializationProvider: MainActivity runs it through AppInitializer.
 */
class CustomLazyAppInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        // The ingestion address is a setting; by default logs go to loopback, never to an outside host.
        AppCenter.setLogUrl(System.getProperty("screencast.appCenterLogUrl", "http://127.0.0.1:9/"))
        AppCenter.start(context.applicationContext as Application, APP_SECRET, Analytics::class.java)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    companion object {
        private const val APP_SECRET = "00000000-0000-0000-0000-000000000000"
    }
}

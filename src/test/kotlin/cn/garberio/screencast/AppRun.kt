package cn.garberio.screencast

import android.app.ActivityManager
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import cn.garberio.screencast.core.AppCache
import com.calravex.clingupnp.UpnpService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import java.time.Duration

/** Runs the app as a user of a later launch does: MainActivity, the launcher, then home; and plays the system's part. */
object AppRun {
    private val app get() = RuntimeEnvironment.getApplication()

    fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    fun home(): MainActivity {
        AppCache.agreementAccepted = true
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle(1100) }
    }

    fun nav(a: MainActivity) = Navigation.findNavController(a, R.id.nav_host_fragment_activity_main)

    fun shown(a: MainActivity): Fragment =
        a.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!.childFragmentManager.fragments.last()

    /** The first view of [type] in the tree of [v], null if none. */
    fun <T> find(v: View, type: Class<T>): T? = if (type.isInstance(v)) type.cast(v) else
        (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), type) } }

    /** Lets the main looper and real threads (network) run until [done] holds or [ms] of real time pass. */
    fun until(ms: Long = 5000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            idle(50)
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /** Wi-Fi as the active network, or no network. */
    fun wifi(on: Boolean) = shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
        if (on) ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) else null)

    /** What home needs of the system before a launch: the UPnP service bound (kept in [services]), Wi-Fi, location granted. */
    fun homeSystem(services: MutableList<Service>) {
        val upnp = Robolectric.buildService(UpnpService::class.java).create().get().also { services += it }
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(app, UpnpService::class.java),
            ComponentName(app, UpnpService::class.java), upnp.onBind(null))
        wifi(true)
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    /** The system's part: creates the services the app starts, destroys the ones it stops, lists [services] as running. */
    fun system(services: MutableList<Service>) {
        val shadow = shadowOf(app)
        generateSequence { shadow.nextStartedService }.forEach { i ->
            if (services.none { it.javaClass.name == i.component!!.className })
                services += Robolectric.buildService(Class.forName(i.component!!.className).asSubclass(Service::class.java), i).create().get()
        }
        generateSequence { shadow.nextStoppedService }.forEach { i ->
            services.filter { it.javaClass.name == i.component!!.className }.forEach { it.onDestroy(); services.remove(it) }
        }
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(
            services.map { s -> ActivityManager.RunningServiceInfo().apply { service = ComponentName(app, s.javaClass) } })
    }
}

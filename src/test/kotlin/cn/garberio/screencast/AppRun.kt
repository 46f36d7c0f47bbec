package cn.garberio.screencast

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import cn.garberio.screencast.core.AppCache
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the app as a user of a later launch does: MainActivity, the launcher, then home. */
object AppRun {
    fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    fun home(): MainActivity {
        AppCache.isFrist = true
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle(1100) }
    }

    fun nav(a: MainActivity) = Navigation.findNavController(a, R.id.nav_host_fragment_activity_main)

    fun shown(a: MainActivity): Fragment =
        a.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!.childFragmentManager.fragments.last()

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
}

/*
 * Drives MainActivity through its first and later launches under Robolectric. Each test finds the
 * agreement dialog by its fragment tag, clicks its buttons or links, and then reads back the
 * navigation destination, the AppCache flag, started activities and the AppInitializer state.
 * AppRun.idle is called after every step, before its effects are checked. The first test relies on
 * AppCache.agreementAccepted starting false and then persisting between two launches in the same
 * test. Reflection reaches AppInitializer's private singleton and its map of initialized keys,
 * because neither is public.
 */
package cn.garberio.screencast

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.startup.AppInitializer
import cn.garberio.screencast.core.AppCache
import cn.garberio.screencast.core.AppConstant
import cn.garberio.screencast.core.CustomLazyAppInitializer
import cn.garberio.screencast.ui.dialog.FirstAgreementDialog
import cn.garberio.screencast.ui.main.AppWebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.security.Permission

/** A1 first launch and A2 launcher, from MainActivity. */
@RunWith(RobolectricTestRunner::class)
class FirstLaunchTest {

    /**
     * Builds and sets up a new MainActivity, then idles once so work queued during startup runs
     * before the caller looks at it.
     */
    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        .also { AppRun.idle() }

    /**
     * The nullable cast yields null when no fragment carries the tag, and the tests use that null
     * to check that the dialog is gone.
     */
    private fun dialog(a: MainActivity) = a.supportFragmentManager.findFragmentByTag("FirstDialog") as FirstAgreementDialog?

    private fun destination(a: MainActivity) = AppRun.nav(a).currentDestination?.id

    @Test
    fun agreeInitializesRemembersAndShowsLauncherThenHome() {
        // AppInitializer is a process-wide singleton: start this launch with a fresh one
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        // Until the agreement is confirmed, the NavController has no current destination.
        val first = launch()
        assertNull(destination(first))
        dialog(first)!!.requireView().findViewById<TextView>(R.id.btn_confirm).performClick()
        AppRun.idle()

        assertNull(dialog(first))
        assertTrue(AppCache.agreementAccepted)
        // This only proves something because the singleton was reset above, so no earlier test
        // could have put the key there.
        assertTrue(AppInitializer.getInstance(first).mInitializedKeys().contains(CustomLazyAppInitializer::class.java))
        assertEquals(R.id.launcherFragment, destination(first))
        // Together with the next check, this bounds the launcher's delay: the launcher is still
        // shown after 900 ms and has moved to home by 900 + 200 = 1100 ms.
        AppRun.idle(900)
        assertEquals(R.id.launcherFragment, destination(first))
        AppRun.idle(200)
        assertEquals(R.id.homeFragment, destination(first))

        // A second launch in the same process finds the agreement remembered, so no dialog appears
        // and the launcher shows at once.
        val later = launch()
        assertNull(dialog(later))
        assertEquals(R.id.launcherFragment, destination(later))
    }

    @Test
    fun theDialogRecreatedByRotationStillAccepts() {
        // The controller is kept so that recreate can replay a configuration change on the same
        // activity.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        AppRun.idle()
        controller.recreate()
        AppRun.idle()
        val a = controller.get()
        // Exactly one dialog must exist after recreation, the restored one, and not a second copy
        // added on top of it.
        assertEquals(1, a.supportFragmentManager.fragments.count { it is FirstAgreementDialog })
        dialog(a)!!.requireView().findViewById<TextView>(R.id.btn_confirm).performClick()
        AppRun.idle()
        assertTrue(AppCache.agreementAccepted)
        assertEquals(R.id.launcherFragment, destination(a))
    }

    /**
     * Reads AppInitializer's private map of initialized classes by reflection; the cast is
     * unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    private fun AppInitializer.mInitializedKeys() = (AppInitializer::class.java.getDeclaredField("mInitialized")
        .apply { isAccessible = true }.get(this) as Map<Class<*>, Any>).keys

    @Test
    fun linksOpenThePagesAndDeclineExits() {
        val activity = launch()
        val view = dialog(activity)!!.requireView()
        val content = view.findViewById<TextView>(R.id.tv_content)
        val text = content.text as Spanned
        // The spans are sorted by start offset so that they follow the text order and pair with
        // the URL list below.
        val links = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }
        assertEquals(listOf("《隐私政策》", "《使用条款》"), links.map { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) })
        // zip pairs the first link with PRIVACY_URL and the second with USE_URL.
        for ((link, url) in links.zip(listOf(AppConstant.PRIVACY_URL, AppConstant.USE_URL))) {
            link.onClick(content)
            // nextStartedActivity consumes the recorded intent, so each loop pass reads only the
            // intent its own click started.
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(AppWebActivity::class.java.name, started.component?.className)
            assertEquals(url, started.getStringExtra("url"))
        }

        // AppUtils.exitApp finishes every activity, then System.exit: stop the JVM exit here
        val exits = mutableListOf<Int>()
        val previous = System.getSecurityManager()
        // This manager allows every permission except exit: it records the status and throws, so
        // that the JVM keeps running.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) { exits += status; throw SecurityException("exit") }
        })
        try {
            view.findViewById<TextView>(R.id.btn_cancel).performClick()
        } catch (expected: SecurityException) {
        } finally {
            // The previous manager is restored in finally, whether or not the click threw.
            System.setSecurityManager(previous)
        }
        // Exactly one exit attempt is made, with status 0.
        assertEquals(listOf(0), exits)
        assertTrue(activity.isFinishing)
        // Declining leaves the agreement unaccepted.
        assertFalse(AppCache.agreementAccepted)
    }
}

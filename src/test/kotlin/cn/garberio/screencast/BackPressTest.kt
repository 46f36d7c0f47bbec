package cn.garberio.screencast

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import cn.garberio.screencast.core.AppCache
import cn.garberio.screencast.extensions.push
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** A3: back on home, on the web screen and elsewhere. */
@RunWith(RobolectricTestRunner::class)
class BackPressTest {
    private lateinit var activity: MainActivity
    private val nav get() = Navigation.findNavController(activity, R.id.nav_host_fragment_activity_main)

    private fun back() {
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Before
    fun openHome() {
        AppCache.isFrist = true
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertEquals(R.id.homeFragment, nav.currentDestination?.id)
    }

    @Test
    fun homeFinishesOnASecondPressAfterTheToast() {
        back()
        assertEquals("再次点击退出", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        back()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun webScreenGoesBackThroughItsHistoryOtherScreensPop() {
        activity.push(R.id.questionFragment)
        activity.push(R.id.appWebFragment, bundleOf("url" to "http://127.0.0.1/a"))
        shadowOf(Looper.getMainLooper()).idle()
        val web = findWeb(activity.window.decorView)!!
        assertEquals("http://127.0.0.1/a", shadowOf(web).lastLoadedUrl)
        // the page loaded, then a link on it was followed
        shadowOf(web).pushEntryToHistory("http://127.0.0.1/a")
        shadowOf(web).pushEntryToHistory("http://127.0.0.1/b")

        back()
        assertEquals(R.id.appWebFragment, nav.currentDestination?.id)
        assertEquals("http://127.0.0.1/a", web.url)
        back()
        assertEquals(R.id.questionFragment, nav.currentDestination?.id)
        back()
        assertEquals(R.id.homeFragment, nav.currentDestination?.id)
        assertFalse(activity.isFinishing)
    }

    private fun findWeb(v: View): WebView? = v as? WebView
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findWeb(g.getChildAt(it)) } }
}

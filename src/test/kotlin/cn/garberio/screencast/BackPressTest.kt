/*
 * Tests back handling through the activity's OnBackPressedDispatcher, idling the main looper after
 * each press so navigation and toasts settle. Home needs two presses, the first of which only
 * shows a toast. The web screen steps back through its WebView history before leaving, and other
 * screens pop normally.
 */
package cn.garberio.screencast

import android.webkit.WebView
import androidx.core.os.bundleOf
import cn.garberio.screencast.extensions.push
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A3: back on home, on the web screen and elsewhere. */
@RunWith(RobolectricTestRunner::class)
class BackPressTest {
    private lateinit var activity: MainActivity
    private val nav get() = AppRun.nav(activity)

    /**
     * Idling after the press lets pending fragment transactions run before any destination is
     * asserted.
     */
    private fun back() {
        activity.onBackPressedDispatcher.onBackPressed()
        AppRun.idle()
    }

    @Before
    fun openHome() {
        activity = AppRun.home()
        assertEquals(R.id.homeFragment, nav.currentDestination?.id)
    }

    @Test
    fun homeFinishesOnASecondPressAfterTheToast() {
        // The first press on home only shows the toast and leaves the activity running.
        back()
        assertEquals("再次点击退出", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        back()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun webScreenGoesBackThroughItsHistoryOtherScreensPop() {
        // Builds the back stack home, question, web, with the web screen given its URL as an
        // argument.
        activity.push(R.id.questionFragment)
        activity.push(R.id.appWebFragment, bundleOf("url" to "http://127.0.0.1/a"))
        AppRun.idle()
        val web = AppRun.find(activity.window.decorView, WebView::class.java)!!
        assertEquals("http://127.0.0.1/a", shadowOf(web).lastLoadedUrl)
        // the page loaded, then a link on it was followed
        shadowOf(web).pushEntryToHistory("http://127.0.0.1/a")
        shadowOf(web).pushEntryToHistory("http://127.0.0.1/b")

        // The first back steps the WebView's history back to /a and stays on the web screen.
        back()
        assertEquals(R.id.appWebFragment, nav.currentDestination?.id)
        assertEquals("http://127.0.0.1/a", web.url)
        // With the history at its start, back now pops the web screen.
        back()
        assertEquals(R.id.questionFragment, nav.currentDestination?.id)
        back()
        assertEquals(R.id.homeFragment, nav.currentDestination?.id)
        // Back was never pressed on home here, so the activity stays open.
        assertFalse(activity.isFinishing)
    }
}

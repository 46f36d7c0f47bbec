/*
 * Checks the web screen reached through the navigation graph's appWebFragment destination.
 * Robolectric's ShadowWebView shows what the fragment loads and lets the test play the engine's
 * callbacks. web() navigates from home with string arguments and returns the activity with the
 * first WebView in the shown fragment. The tests cover a url and a content argument and a title
 * that follows page progress. They also cover a title-bar back that walks WebView history before
 * leaving, the URL override for market links, and the long-press menu that saves an image to DCIM
 * or opens a viewer dialog.
 */
package cn.garberio.screencast.ui.main

import android.graphics.Bitmap
import android.os.Environment
import android.util.Base64
import android.webkit.WebView
import android.widget.ListView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import cn.garberio.screencast.AppRun
import cn.garberio.screencast.MainActivity
import cn.garberio.screencast.R
import cn.garberio.screencast.ui.home.HomeFragment
import cn.garberio.tangram.core.R as TR
import com.hjq.bar.TitleBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView
import java.io.File

/** A12: the web screen (appWebFragment of the navigation graph, on WebFragment). */
@RunWith(RobolectricTestRunner::class)
class AppWebJobTest {
    private val page = "https://docs.example/l/tv-help"

    /**
     * The pairs become the navigation bundle, so a test passes url or content; the !! fails the
     * test if the shown screen holds no WebView.
     */
    private fun web(vararg args: Pair<String, String>): Pair<MainActivity, WebView> {
        val a = AppRun.home()
        AppRun.nav(a).navigate(R.id.appWebFragment, bundleOf(*args))
        AppRun.idle(500)
        return a to AppRun.find(AppRun.shown(a).requireView(), WebView::class.java)!!
    }

    @Test
    fun loadsTheUrlTitleFollowsThePageAndTitleBarBackGoesThroughHistoryThenPops() {
        val (a, view) = web("url" to page)
        val shadow = shadowOf(view)
        assertEquals(page, shadow.lastLoadedUrl)
        val title = AppRun.shown(a).requireView().findViewById<TitleBar>(TR.id.titleBar)
        // Progress below 100 shows the loading text in the title bar; at 100 the bar takes the
        // WebView's own title.
        shadow.webChromeClient!!.onProgressChanged(view, 30)
        assertEquals("加载中...", title.title.toString())
        shadow.webChromeClient!!.onProgressChanged(view, 100)
        assertEquals(view.title, title.title.toString())
        // The user followed a link: two pages in the WebView's history.
        shadow.pushEntryToHistory(page)
        shadow.pushEntryToHistory("$page#next")
        // The title bar's back button (the system back is BackPressTest's).
        title.getChildAt(0).performClick()
        AppRun.idle(500)
        // With two entries in history, the first press is answered by exactly one goBack and the
        // web screen stays; the second press leaves it for home.
        assertEquals(1, shadow.goBackInvocations)
        assertTrue(AppRun.shown(a) is AppWebFragment)
        title.getChildAt(0).performClick()
        AppRun.idle(500)
        assertTrue(AppRun.shown(a) is HomeFragment)
    }

    @Test
    fun loadsHtmlContentAndKeepsMarketLinksOut() {
        val html = "<p>帮助 100% #1</p>"
        val (_, view) = web("content" to html)
        // as base64: the WebView would read % and # in plain data as URL escapes and a fragment
        assertEquals("base64" to html, shadowOf(view).lastLoadData.run { encoding to String(Base64.decode(data, 0)) })
        val client = shadowOf(view).webViewClient
        // The override returns true for the market: scheme, so the WebView does not load that link
        // itself, and false for an ordinary https page, which the WebView loads.
        assertTrue(client.shouldOverrideUrlLoading(view, "market://details?id=cn.garberio.screencast"))
        assertFalse(client.shouldOverrideUrlLoading(view, page))
    }

    @Test
    fun longPressOnAnImageSavesItToTheAlbumOrOpensTheViewer() {
        val (a, view) = web("url" to page)
        // A real 30 by 20 PNG in the cache directory is the hit-test target, so saving has an
        // actual file to copy into the album.
        val image = File(a.cacheDir, "shot.png").apply {
            outputStream().use { Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // Sets the hit-test result to the given type and image path, long-presses and picks list
        // row item; a null item instead asserts that no menu list appeared.
        fun menu(type: Int, item: Int?) {
            shadowOf(view).setHitTestResult(ShadowWebView.createHitTestResult(type, image.path))
            // WebView hands performLongClick to its engine; the long press reaches the app through this listener.
            assertTrue(shadowOf(view).onLongClickListener.onLongClick(view))
            AppRun.idle(500)
            val list = AppRun.find(a.window.decorView, ListView::class.java)
            if (item == null) return assertNull(list)
            list!!.performItemClick(list.getChildAt(item), item, item.toLong())
            AppRun.idle(500)
        }
        // A link anchor gives no menu. An image gives a menu whose row 0 saves the picture and row
        // 1 opens the viewer.
        menu(WebView.HitTestResult.SRC_ANCHOR_TYPE, null)
        menu(WebView.HitTestResult.IMAGE_TYPE, 0)
        assertTrue(AppRun.until { ShadowToast.getTextOfLatestToast() == "保存成功" })
        val album = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        // Exactly one file in DCIM shows that the single save wrote one copy.
        assertEquals(1, album.listFiles()!!.size)
        menu(WebView.HitTestResult.IMAGE_TYPE, 1)
        val viewer = ShadowDialog.getLatestDialog()
        assertTrue(viewer.isShowing)
        // The viewer's RecyclerView holds one item, the single image that was pressed.
        assertEquals(1, (viewer.window!!.decorView.let { AppRun.find(it, RecyclerView::class.java) })!!.adapter!!.itemCount)
    }
}

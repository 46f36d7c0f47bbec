/*
 * Robolectric tests drive home's update check against a local VersionServer on the port of
 * BuildConfig.BASE_SERVER_URL, started and stopped around each test. serve publishes a version
 * JSON and the apk bytes. update opens home, checks the dialog's texts, width and refuse button,
 * presses update, pumps the main looper until the download finishes, and compares the saved file.
 * The tests then check the dialog after a normal and a forced update, and that an equal version, a
 * malformed reply or a stopped server show no dialog.
 */
package cn.garberio.app.foundation

import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import cn.garberio.app.foundation.ui.dialogs.NewUpdateApkFragmentDialog
import cn.garberio.screencast.BuildConfig
import cn.garberio.screencast.AppRun
import cn.garberio.screencast.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import versionserver.VersionServer
import java.net.URI

/** A16: home asks the version server (the stand-in on BuildConfig.BASE_SERVER_URL) and offers the update. */
@RunWith(RobolectricTestRunner::class)
class UpdateCheckTest {
    /**
     * The port is taken from the base URL, so the app's requests reach this server.
     */
    private val server = VersionServer(URI(BuildConfig.BASE_SERVER_URL).port)
    /**
     * Index-based bytes wrap through toByte, giving a repeating 0 to 255 pattern that the final
     * byte comparison can detect if it is truncated or reordered.
     */
    private val apk = ByteArray(200_000) { it.toByte() }

    @Before fun start() = server.start()
    @After fun stop() = server.stop()

    private fun serve(code: Int, min: Int) {
        // minVersion is compared with the installed VERSION_CODE to decide whether the update is
        // forced, and the link points back at this same server.
        server.put("/app/version", "application/json", ("{\"versionCode\":$code,\"minVersion\":$min,\"versionName\":\"1.1.0\"," +
                "\"changeLog\":\"修复问题\",\"link\":\"${BuildConfig.BASE_SERVER_URL}files/app.apk\"}").toByteArray())
        server.put("/files/app.apk", "application/vnd.android.package-archive", apk)
    }

    /**
     * Stays null until the dialog has been shown under the tag "UploadApk" in the shown fragment's
     * child manager.
     */
    private fun dialog(a: MainActivity) = AppRun.shown(a).childFragmentManager.findFragmentByTag("UploadApk") as NewUpdateApkFragmentDialog?

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Opens the dialog of a newer version, presses update and runs the download's main-thread events one by one. */
    private fun update(min: Int): View {
        // Version code 20 is served, which these tests rely on being above
        // BuildConfig.VERSION_CODE.
        serve(20, min)
        val a = AppRun.home()
        assertTrue(AppRun.until { dialog(a)?.view != null })
        val root = dialog(a)!!.requireView()
        assertEquals("v1.1.0", root.text(R.id.tv_version))
        assertEquals("修复问题", root.text(R.id.tv_content))
        // the content gives the wrap_content dialog its width (290dp), so the dialog does not collapse
        AppRun.idle()
        // The +0.5f rounds to the nearest pixel: at density 2, 290 × 2 + 0.5 = 580.5 truncates to
        // 580.
        assertEquals((290 * a.resources.displayMetrics.density + 0.5f).toInt(), root.width)
        // The refuse view shows only when min is at most the installed code, that is, when the
        // update is not forced.
        assertEquals(min <= BuildConfig.VERSION_CODE, root.findViewById<View>(R.id.tv_cruel_refused).isShown)
        root.findViewById<View>(R.id.btn_update_now).performClick()
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 5000
        // Main-thread tasks run one at a time instead of idling the whole queue, so the first
        // in-progress text can be observed. When idle, the loop sleeps 5 ms so the download thread
        // can post, and it stops after 5 s of real time.
        while (!root.text(R.id.tvProgress).startsWith("更新中") && System.currentTimeMillis() < end)
            if (looper.isIdle) Thread.sleep(5) else looper.runOneTask()
        assertTrue(root.findViewById<View>(R.id.rl_progressBar).isShown)
        assertFalse(root.findViewById<View>(R.id.btn_update_now).isShown)
        // until polls real time for up to 5 s while the download thread finishes.
        assertTrue(AppRun.until { root.text(R.id.tvProgress) == "100%" })
        assertEquals(100, root.findViewById<ProgressBar>(R.id.progressBar).progress)
        // The download is expected in the external cache dir, or in the internal cache dir when
        // there is none.
        val file = java.io.File(a.externalCacheDir ?: a.cacheDir, "积墨投屏.apk")
        assertTrue(apk.contentEquals(file.readBytes()))
        return root
    }

    @Test
    fun newerVersionOpensTheDialogAndUpdateDownloadsThenCloses() {
        val root = update(min = 0)
        // After a normal update the dialog is gone from the screen.
        assertFalse(root.isAttachedToWindow && root.isShown)
    }

    @Test
    fun forcedUpdateHidesRefuseAndShowsTheButtonAgain() {
        // min one above the installed code forces the update, so after the download the button
        // returns and the progress hides.
        val root = update(min = BuildConfig.VERSION_CODE + 1)
        assertTrue(root.findViewById<View>(R.id.btn_update_now).isShown)
        assertFalse(root.findViewById<View>(R.id.rl_progressBar).isShown)
    }

    @Test
    fun sameVersionOrFailedFetchShowsNothing() {
        // The three setups are an equal version code, a plain-text body that is not JSON, and a
        // stopped server that refuses connections. Each starts a fresh home, and until(1000) {
        // false } just waits a full second for the request.
        listOf({ serve(BuildConfig.VERSION_CODE, 0) }, { server.put("/app/version", "text/plain", "down".toByteArray()) },
            { server.stop() }).forEach { setUp ->
            setUp()
            val a = AppRun.home()
            AppRun.until(1000) { false }
            assertNull(dialog(a))
        }
    }
}

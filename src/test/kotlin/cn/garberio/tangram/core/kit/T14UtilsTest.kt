/*
 * Robolectric tests for the kit's utility helpers: a real ping to loopback, cache size measuring
 * and clearing, relative time and seconds formatting, toasts and debounced click listeners, the
 * log file setup with sharing, and the month check. Each test calls the helper directly on the
 * test application or on an activity from hostActivity(). It then reads the outcome through
 * Robolectric shadows, such as the latest toast or the next started intent. Tests that change
 * process-wide state, the default time zone or the LogUtils switches, put it back in a finally
 * block so later tests start from the usual settings.
 */
package cn.garberio.tangram.core.kit

import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.LinearLayout
import cn.garberio.tangram.core.ext.logQuickConfig
import cn.garberio.tangram.core.ext.shareLog
import cn.garberio.tangram.core.hostActivity
import cn.garberio.tangram.core.idle
import cn.garberio.tangram.core.kit.click.debouncingClick
import cn.garberio.tangram.core.kit.click.debouncingGlobalClick
import cn.garberio.tangram.core.kit.net.ExecuteCallback
import cn.garberio.tangram.core.kit.net.Ping
import cn.garberio.tangram.core.kit.utils.*
import com.blankj.utilcode.util.LogUtils
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class T14UtilsTest {
    /**
     * A getter, so each use fetches the application Robolectric has set up for the running test
     * instead of keeping one from construction.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun pingOfLocalHostReportsEachLineThenTheWhole() {
        val lines = mutableListOf<String>()
        var whole = ""
        // Runs a real ping with one packet. onExecuting gets each output line as it comes,
        // onCompleted gets the joined text, and execute returns the full output as well.
        val out = Ping("127.0.0.1", count = 1).execute(object : ExecuteCallback {
            override fun onExecuting(result: String) { lines += result }
            override fun onCompleted(result: String) { whole = result }
        })
        // The first reported line echoes the command, including the default packet size 56, and
        // ends in a newline.
        assertEquals("% ping -c 1 -s 56 127.0.0.1\n", lines[0])
        // The output is passed as the failure message, so a failing run shows what ping printed.
        assertTrue(out, lines.any { it.contains(" 1 received") })
        // Pairs two checks in one: the completed text must equal the later lines, each ended by a
        // newline, and it must also equal the return value.
        assertEquals(lines.drop(1).joinToString("") { it + "\n" } to out, whole to whole)
    }

    @Test
    fun cacheSizeCountsWrittenFilesAndClearingEmptiesIt() {
        // Marks external storage as mounted so externalCacheDir is non-null and its files count
        // toward the total.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // 1 MiB sits two directories deep, so the size has to be summed recursively.
        File(app.cacheDir, "a/b").apply { mkdirs() }.resolve("x").writeBytes(ByteArray(1 shl 20))
        app.externalCacheDir!!.resolve("y").writeBytes(ByteArray(1 shl 19))
        // 1,048,576 + 524,288 bytes = 1,572,864 bytes, which is 1.5 MiB and shows with two
        // decimals as "1.50M".
        assertEquals("1.50M", CacheDataUtils.getTotalCacheSize(app))
        CacheDataUtils.clearAllCache(app)
        // Clearing empties both the internal and external cache, and zero bytes is still shown in
        // the M unit.
        assertEquals("0.00M", CacheDataUtils.getTotalCacheSize(app))
        // The unit grows with the size: 1.5 × 2^30 bytes gives "1.50G" and 2 × 2^40 bytes gives
        // "2.00T".
        assertEquals("1.50G" to "2.00T", CacheDataUtils.getFormatSize(1.5 * (1 shl 30)) to CacheDataUtils.getFormatSize(2.0 * (1L shl 40)))
    }

    @Test
    fun friendlyTimesAndSecondsToString() {
        // One fixed now serves both the expected values and the calls, so no bucket boundary moves
        // while the test runs.
        val now = System.currentTimeMillis()
        val day = 86_400_000L
        val earlier = now - 10 * day
        // A date ten days back can fall in the previous year near New Year, and then the expected
        // format includes the year.
        val sameYear = SimpleDateFormat("yyyy").run { format(Date(earlier)) == format(Date(now)) }
        // The time is ms before now. Judging by the cases below, the second argument is the age
        // under which the result is "刚刚".
        fun ago(ms: Long, min: Long = 60_000) = DateUtils.getFriendlyTimeFromNow(now - ms, min)
        // Cases in order: 5 s in the future gives 刚刚; 30 s under the default 60 s threshold gives
        // 刚刚; 30 s with a 10 s threshold gives 30秒前; 300.5 s is cut down to 5 minutes; 3 h + 1 ms
        // gives 3 hours; 90,000,000 ms (25 h) gives 1 day; 10 days gives a date; 375 days gives
        // the full date.
        assertEquals(listOf("刚刚", "刚刚", "30秒前", "5分钟前", "3小时前", "1天前",
            SimpleDateFormat(if (sameYear) "MM-dd" else "yyyy-MM-dd").format(Date(earlier)), SimpleDateFormat("yyyy-MM-dd").format(Date(now - 375 * day))),
            listOf(ago(-5_000), ago(30_000), ago(30_000, 10_000), ago(300_500), ago(3 * 3_600_000L + 1), ago(90_000_000),
                ago(10 * day), ago(375 * day)))
        // Saved so the default zone can be restored in finally, whatever the assertion does.
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai")) // its day starts 2022-01-01 00:00 +08:00
        try {
            // 3660 s is one hour and one minute, expected as "01:01". The result depends on the
            // default zone, so the zone is pinned first.
            assertEquals("01:01", DateUtils.secondsToString(3660))
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun toastsAndDebouncedClicks() {
        ToastHelper.show("已复制")
        assertEquals("已复制", ShadowToast.getTextOfLatestToast())
        // The resource-id overload shows the same text as getString on that id.
        ToastHelper.show(android.R.string.ok)
        assertEquals(app.getString(android.R.string.ok), ShadowToast.getTextOfLatestToast())
        val activity = hostActivity()
        // The views go into a row set as the activity's content, so clicks land on views attached
        // to a live window.
        val row = LinearLayout(activity).also { activity.setContentView(it) }
        fun view() = View(activity).also { row.addView(it) }
        var clicks = 0
        // Two quick clicks count once. After 700 ms of looper time the third click counts again,
        // so this view adds 2.
        val single = view().apply { debouncingClick { clicks++ } }
        single.performClick(); single.performClick()
        idle(700)
        single.performClick()
        // The global debounce is shared across views: the click on b right after a is dropped, and
        // b counts only after the 700 ms wait.
        val a = view().apply { debouncingGlobalClick { clicks += 10 } }
        val b = view().apply { debouncingGlobalClick { clicks += 100 } }
        a.performClick(); b.performClick()
        idle(700)
        b.performClick()
        // 2 clicks on the single view, then one each on a (10) and b (100).
        assertEquals(2 + 10 + 100, clicks)
    }

    @Test
    fun logQuickConfigWritesErrorsToTheFileThatShareLogSends() {
        val activity = hostActivity()
        // After this config, debug lines stay out of the log file and error lines go into it, as
        // the checks below show.
        LogUtils.getConfig().logQuickConfig(false)
        try {
            // The file is deleted first, so the first share finds no log and shows the toast.
            val file = File(LogUtils.getCurrentLogFilePath()).apply { delete() }
            activity.shareLog()
            assertEquals("不存在日志文件，请稍后再试", ShadowToast.getTextOfLatestToast())
            LogUtils.d("quiet")
            LogUtils.e("boom")
            // The file is written in the background, so this polls up to 50 × 100 ms (5 s) for
            // "boom" to appear.
            for (i in 0 until 50) if (!file.exists() || !file.readText().contains("boom")) Thread.sleep(100)
            assertTrue(file.readText().contains("boom") && !file.readText().contains("quiet"))
            activity.shareLog()
        } finally {
            // Turns logging and file logging off so other tests don't write to the log file.
            LogUtils.getConfig().setLogSwitch(false).setLog2FileSwitch(false)
        }
        // The started activity is a chooser, and the actual send intent is carried in its
        // EXTRA_INTENT.
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND to "text/plain", send.action to send.type)
        assertTrue(send.hasExtra(Intent.EXTRA_STREAM))
    }

    @Test
    fun thisMonthIsNotTheSameMonthOfLastYear() {
        assertTrue(DateUtils.isThisMonth(System.currentTimeMillis()))
        // The same month one year back must be rejected, so the year is compared too, not only the
        // month.
        assertFalse(DateUtils.isThisMonth(Calendar.getInstance().apply { add(Calendar.YEAR, -1) }.timeInMillis))
    }
}

/*
 * Drives the settings screen under Robolectric. Each test starts on home and opens settings
 * through settings(), then checks one part of the screen. The rows test clicks four rows in turn
 * and reads the url argument of each web screen. It pops back before the next row, so every click
 * starts from settings again. The feedback test confirms the dialog by its button label, then
 * reads the clipboard and the latest toast. The cross-list test swaps in RecyclerView models and
 * clicks each app tile, checking the started VIEW intent and waiting for the event name a channel
 * listener collects.
 */
package cn.garberio.screencast.ui.home

import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.garberio.screencast.AppRun
import cn.garberio.screencast.MainActivity
import cn.garberio.screencast.R
import cn.garberio.screencast.bean.ListCrossDataItem
import cn.garberio.screencast.bean.ListCrossItem
import cn.garberio.screencast.bean.SpaceItem
import cn.garberio.screencast.bean.TitleItem
import cn.garberio.screencast.core.AppConstant
import cn.garberio.screencast.ui.main.AppWebFragment
import com.drake.brv.utils.bindingAdapter
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.channel.AbstractChannelListener
import com.microsoft.appcenter.channel.Channel
import com.microsoft.appcenter.ingestion.models.Log
import com.microsoft.appcenter.analytics.ingestion.models.EventLog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.Collections

/** A11 settings (and A17: a cross item's event), opened from home's setting button. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobTest {

    /**
     * Opens settings from home and fails at once if the shown fragment is not a SettingFragment,
     * so a later failure in a test points at the settings screen itself rather than at the way
     * there.
     */
    private fun settings(): MainActivity = AppRun.home().also {
        it.findViewById<View>(R.id.iv_setting).performClick()
        AppRun.idle(500)
        assertTrue(AppRun.shown(it) is SettingFragment)
    }

    /**
     * Depth-first search for the first shown TextView whose text equals the given text exactly. A
     * hidden match is skipped and the search goes on into later siblings, so a view found by a
     * label is one the user could see and press.
     */
    private fun View.find(text: String): View? = when {
        this is TextView && this.text.toString() == text && isShown -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(text) }
        else -> null
    }

    @Test
    fun rowsShowTheVersionAndOpenTheWebScreenWithTheirAddresses() {
        val a = settings()
        assertEquals("投屏助手 1.0.2(19)", a.findViewById<TextView>(R.id.tv_version).text.toString())
        assertFalse(a.findViewById<View>(R.id.tv_view).isShown)
        // Each pair maps a row id to the address its web screen must receive in the url argument;
        // the device row's address is written out in full instead of being read from AppConstant.
        listOf(R.id.question_view to AppConstant.TV_HELP_URL, R.id.device_view to "https://docs.example/l/device-list",
            R.id.privacy_view to AppConstant.PRIVACY_URL, R.id.use_view to AppConstant.USE_URL).forEach { (row, url) ->
            a.findViewById<View>(row).performClick()
            AppRun.idle(500)
            val web = AppRun.shown(a) as AppWebFragment
            assertEquals(url, web.requireArguments().getString("url"))
            // Popping back returns to settings, so the next row's view is on screen to be clicked.
            AppRun.nav(a).popBackStack()
            AppRun.idle(500)
        }
    }

    @Test
    fun feedbackDialogConfirmCopiesTheAccountName() {
        val a = settings()
        a.findViewById<View>(R.id.feedback_view).performClick()
        AppRun.idle(500)
        // The dialog's confirm button has no id here, so it is found by its label in the activity
        // window's view tree; the !! fails the test if no shown view carries that text.
        a.window.decorView.find("复制")!!.performClick()
        AppRun.idle(500)
        // The copied text is read back as the first item of the system clipboard's primary clip.
        assertEquals("示例团队", (a.getSystemService(ClipboardManager::class.java)).primaryClip!!.getItemAt(0).text)
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun crossListRendersAndItsItemsOpenTheirPagesAndRecordEvents() {
        val a = settings()
        // A synchronized list, so the channel listener and the test thread can add to and read it
        // at the same time.
        val events = Collections.synchronizedList(mutableListOf<String>())
        // Reflection reads the private mChannel field of the AppCenter singleton. The added
        // listener then sees each log as it is prepared and keeps only the names of event logs.
        val channel = AppCenter::class.java.getDeclaredField("mChannel").apply { isAccessible = true }.get(AppCenter.getInstance()) as Channel
        channel.addListener(object : AbstractChannelListener() {
            override fun onPreparingLog(log: Log, groupName: String) {
                if (log is EventLog) events += log.name
            }
        })
        val rv = a.findViewById<RecyclerView>(R.id.rv)
        // Three models: a space, a title and one cross data item holding two tiles. This is why
        // three child views are expected after the data set change.
        rv.bindingAdapter.models = listOf(SpaceItem(20), TitleItem("更多应用"),
            ListCrossDataItem(listOf(ListCrossItem("积墨Chat", "聊天", R.color.white), ListCrossItem("空气键盘", "键盘", R.color.white))))
        rv.bindingAdapter.notifyDataSetChanged()
        AppRun.idle(500)
        assertEquals(3, rv.childCount)
        assertTrue(rv.find("更多应用") != null)
        listOf("积墨Chat" to (AppConstant.APP_CHAT_URL to AppConstant.EVENT_DOWNLOAD_CHAT),
            "空气键盘" to (AppConstant.APP_AIR_URL to AppConstant.EVENT_DOWNLOAD_AIR)).forEach { (title, page) ->
            (rv.find(title)!!.parent as View).performClick()
            val intent = shadowOf(a.application).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW to page.first, intent.action to intent.dataString)
            // The event name is checked with AppRun.until rather than at once, because the log
            // reaches the listener through the channel after the click has returned.
            assertTrue(AppRun.until { page.second in events })
        }
    }
}

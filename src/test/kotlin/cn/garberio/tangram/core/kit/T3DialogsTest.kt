/*
 * Robolectric tests for the dialog layer: DialogX message, tip and menu dialogs made through
 * DialogUtil, BottomSheetDialogFragment, and the two update dialogs, one taking the core
 * VersionBean and one taking the foundation VersionBean. Each test shows dialogs on an activity,
 * idles the main looper so they lay out, finds views by DialogX or app ids and clicks them. It
 * then checks what the callbacks recorded or what the fragment manager still holds. The download
 * tests point the update dialogs at loopback servers from answerOnce. They show whether a finished
 * or broken download closes the dialog or shows the update button again.
 */
package cn.garberio.tangram.core.kit

import android.view.*
import android.widget.*
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.garberio.app.foundation.bean.VersionBean as NewVersionBean
import cn.garberio.app.foundation.extensions.startUpdate
import cn.garberio.app.foundation.ui.dialogs.NewUpdateApkFragmentDialog
import cn.garberio.tangram.core.*
import cn.garberio.tangram.core.bean.VersionBean
import cn.garberio.tangram.core.kit.utils.DialogUtil
import cn.garberio.tangram.core.ui.dialog.*
import com.kongzue.dialogx.dialogs.WaitDialog
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.kongzue.dialogx.R as DR

@RunWith(RobolectricTestRunner::class)
class T3DialogsTest {

    @Test
    fun messageDialogButtonsTipsAndMenuReachTheListeners() {
        // The DialogX dialogs' views are looked up through the activity's decor view.
        val decor = hostActivity().window.decorView
        val got = mutableListOf<Any>()
        // Two rounds, positive button first and then negative, so the callback records true and
        // then false. The callback returns false in both.
        for (button in listOf(DR.id.btn_selectPositive, DR.id.btn_selectNegative)) {
            DialogUtil.showMessageDialog("内容") { ok, _ -> got += ok; false }
            idle()
            assertEquals("内容", decor.findViewById<TextView>(DR.id.txt_dialog_tip).text.toString())
            decor.findViewById<View>(button).performClick()
            idle()
        }
        DialogUtil.showSuccessTip("好")
        // Read right after each tip is shown, so it records that tip's type. The values are
        // compared with TYPE ordinals below.
        got += WaitDialog.getType()
        DialogUtil.showWarningTip("注意")
        got += WaitDialog.getType()
        DialogUtil.showErrorTip("错")
        got += WaitDialog.getType()
        idle(3000) // tips close by themselves
        DialogUtil.showMenu(listOf("保存图片", "查看图片")) { _, text, index -> got += "$index $text" }
        idle()
        val list = decor.findViewById<ListView>(DR.id.listMenu)
        // Clicks position 1 with a view from the menu's own adapter. The callback gets the index
        // and the item text.
        list.performItemClick(list.adapter.getView(1, null, list), 1, 1)
        val types = listOf(WaitDialog.TYPE.SUCCESS, WaitDialog.TYPE.WARNING, WaitDialog.TYPE.ERROR).map { it.ordinal }
        // Expected order: positive, negative, the three tip types, then the menu pick.
        assertEquals(listOf(true, false) + types + "1 查看图片", got)
    }

    @Test
    fun bottomSheetSetsItsWindowReturnsTappedItemAndSwallowsLateShow() {
        val activity = hostActivity()
        var picked: Pair<Int, String>? = null
        // The callback receives the tapped item's position and text.
        val sheet = BottomSheetDialogFragment(listOf("男", "女")) { i, s -> picked = i to s }
        sheet.show(activity.supportFragmentManager, "sheet")
        idle()
        val attrs = sheet.dialog!!.window!!.attributes
        // The vertical gravity bits are masked out, so only the bottom placement is checked and
        // any horizontal bits don't matter.
        assertEquals(listOf(ViewGroup.LayoutParams.MATCH_PARENT, 0.3f, Gravity.BOTTOM),
            listOf(attrs.width, attrs.dimAmount, attrs.gravity and Gravity.VERTICAL_GRAVITY_MASK))
        val rv = sheet.requireView().findViewById<RecyclerView>(R.id.rv)
        // Clicking the item at position 1 reports "女" and also dismisses the sheet, so its tag is
        // gone afterwards.
        rv.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.item).performClick()
        idle()
        assertEquals(1 to "女", picked)
        assertNull(activity.supportFragmentManager.findFragmentByTag("sheet"))

        // This activity is paused and stopped, so its fragment manager has saved state. Showing a
        // sheet then must neither throw nor add the fragment.
        val stopped = Robolectric.buildActivity(AppCompatActivity::class.java).setup().pause().stop().get()
        BottomSheetDialogFragment(listOf("男")).show(stopped.supportFragmentManager, "late")
        assertNull(stopped.supportFragmentManager.findFragmentByTag("late"))
    }

    @Test
    fun updateDialogHidesRefuseBelowMinimumAndStartUpdateOnlyWhenNewer() {
        val fm = hostActivity().supportFragmentManager
        // versionMinCode 100 is above the app's own version 19, so the refuse button is hidden.
        val forced = UpdateApkFragmentDialog(VersionBean("1.2", versionMinCode = 100, changeLog = "修复"))
        forced.show(fm, "forced")
        idle()
        val view = forced.requireView()
        assertEquals(listOf("v1.2", "修复"), listOf(R.id.tv_version, R.id.tv_content).map { view.findViewById<TextView>(it).text.toString() })
        assertEquals(View.GONE, view.findViewById<View>(R.id.tv_cruel_refused).visibility)
        // Without a minimum code the refuse button shows, and clicking it removes the dialog.
        val optional = UpdateApkFragmentDialog(VersionBean("1.2"))
        optional.show(fm, "optional")
        idle()
        optional.requireView().findViewById<View>(R.id.tv_cruel_refused).performClick()
        idle()
        assertNull(fm.findFragmentByTag("optional"))

        val host = hostFragment(Fragment())
        // startUpdate adds a dialog only for a newer versionCode. The equal code 19 adds nothing,
        // and 20 adds a NewUpdateApkFragmentDialog under "UploadApk" in the child fragment
        // manager.
        host.startUpdate(NewVersionBean(versionCode = 19)) // the app's own version
        idle()
        assertNull(host.childFragmentManager.findFragmentByTag("UploadApk"))
        host.startUpdate(NewVersionBean(versionCode = 20, versionName = "1.0.3"))
        idle()
        assertTrue(host.childFragmentManager.findFragmentByTag("UploadApk") is NewUpdateApkFragmentDialog)
    }

    @Test
    fun updateDialogsComeBackWithTheirVersionAfterRecreation() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        UpdateApkFragmentDialog(VersionBean("1.2")).show(host.get().supportFragmentManager, "old")
        NewUpdateApkFragmentDialog(NewVersionBean(versionName = "1.3")).show(host.get().supportFragmentManager, "new")
        idle()
        // After recreation the fragment manager rebuilds both dialogs itself, without these
        // constructors, so the version text must come back from saved state.
        val fm = host.recreate().get().supportFragmentManager
        idle()
        assertEquals(listOf("v1.2", "v1.3"), listOf("old", "new").map {
            fm.findFragmentByTag(it)!!.requireView().findViewById<TextView>(R.id.tv_version).text.toString() })
    }

    /** Shows the update dialogs of [old] and [new] in [host], presses update in each and lets the downloads run. */
    private fun download(host: AppCompatActivity, old: VersionBean, new: NewVersionBean, afterPress: () -> Unit = {}): List<View> {
        // One dialog of each kind, each given its class simple name as its tag.
        val dialogs = listOf(UpdateApkFragmentDialog(old), NewUpdateApkFragmentDialog(new))
        dialogs.forEach { it.show(host.supportFragmentManager, it.javaClass.simpleName) }
        idle()
        val views = dialogs.map { it.requireView().apply { findViewById<View>(R.id.btn_update_now).performClick() } }
        // Runs right after the presses, before any download has time to finish, for example to
        // stop the activity.
        afterPress()
        // The downloads run off the main thread. Fifty rounds each move the main looper 20 ms and
        // sleep 20 ms of real time, so the main-thread callbacks get delivered.
        repeat(50) { idle(20); Thread.sleep(20) }
        return views
    }

    @Test
    fun failedForcedDownloadShowsTheUpdateButtonAgain() {
        // The response announces a chunked body and sends one 3-byte chunk, so the download fails
        // partway through.
        val dropped = "HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n3\r\napk\r\n" // then the connection ends
        // Both versions are forced (minimum 100 against 19), so each dialog stays open and must
        // return to its start state.
        download(hostActivity(), VersionBean(versionMinCode = 100, downloadUrl = answerOnce(dropped)),
            NewVersionBean(minVersion = 100, link = answerOnce(dropped))).forEach {
            assertEquals(View.VISIBLE to View.GONE, it.findViewById<View>(R.id.btn_update_now).visibility to it.findViewById<View>(R.id.rl_progressBar).visibility)
        }
    }

    @Test
    fun downloadFinishingInTheBackgroundClosesTheDialog() {
        // A controller is kept so the activity can be stopped and resumed around the download.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val apk = "HTTP/1.1 200 OK\r\nContent-Length: 3\r\n\r\napk"
        download(host.get(), VersionBean(downloadUrl = answerOnce(apk)), NewVersionBean(link = answerOnce(apk))) { host.pause().stop() }
        host.start().resume()
        // Once the activity is back in front, both finished, non-forced dialogs have been removed.
        assertEquals(0, host.get().supportFragmentManager.fragments.size)
    }
}

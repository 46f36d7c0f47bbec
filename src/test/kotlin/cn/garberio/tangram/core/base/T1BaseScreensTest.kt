/*
 * Checks behaviour of the UI library's base screens as MainActivity and QuestionFragment show it.
 * The first test checks that the data-bound root is the content view. It also checks that the
 * activity's resources hold font scale at 1 while the application's follow the system. Other tests
 * check that a touch outside the focused field hides the keyboard and clears focus, and that the
 * network receiver's broadcasts become toasts. The last checks that title-bar back pops the
 * navigation stack inside a navigation host and finishes a plain host activity.
 */
package cn.garberio.tangram.core.base

import android.content.Intent
import android.net.ConnectivityManager
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.navigation.Navigation
import cn.garberio.screencast.MainActivity
import cn.garberio.screencast.R
import cn.garberio.screencast.core.AppCache
import cn.garberio.screencast.ui.home.QuestionFragment
import cn.garberio.tangram.core.hostFragment
import cn.garberio.tangram.core.idle
import cn.garberio.tangram.core.networkChangedReceiver
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class T1BaseScreensTest {

    /**
     * Built afresh for each test and driven to resumed by setup().
     */
    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun dataBoundContentWithFontScalePinned() {
        // Font scale 2 is set before the activity exists. The application's configuration keeps 2
        // while the activity's resources read 1, with scaled density equal to plain density, so
        // text does not grow with the system setting.
        RuntimeEnvironment.setFontScale(2f)
        val activity = main()
        assertSame(activity.dataBinding.root, activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        assertEquals(2f, activity.application.resources.configuration.fontScale)
        val res = activity.resources
        assertEquals(1f, res.configuration.fontScale)
        assertEquals(res.displayMetrics.density, res.displayMetrics.scaledDensity)
    }

    @Test
    fun touchOutsideFocusedFieldHidesKeyboardAndClearsFocus() {
        val activity = main()
        val field = EditText(activity)
        activity.findViewById<ViewGroup>(android.R.id.content).addView(field, 200, 100)
        idle(0)
        // Counts only focus losses, so a touch that keeps focus leaves it at 0.
        var lost = 0
        field.setOnFocusChangeListener { _, has -> if (!has) lost++ }
        field.requestFocus()
        shadowOf(activity).setCurrentFocus(field) // Robolectric's getCurrentFocus answers what it is told
        val imm = activity.getSystemService(InputMethodManager::class.java)
        imm.showSoftInput(field, 0)
        // Touches use the field's screen position. An x offset of 100 lands inside the 200 px wide
        // field and 200 is exactly its right edge, while the y offset of 50 is mid-height of the
        // 100 px field.
        val at = IntArray(2).also { field.getLocationOnScreen(it) }
        fun down(x: Int) = activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x.toFloat(), at[1] + 50f, 0))
        down(at[0] + 100)
        // A touch inside the field keeps focus and leaves the keyboard shown.
        assertEquals(0 to true, lost to shadowOf(imm).isSoftInputVisible)
        down(at[0] + 200) // the right edge counts as outside
        assertEquals(1 to false, lost to shadowOf(imm).isSoftInputVisible)
    }

    @Test
    fun networkLostAndRestoredAreToasted() {
        main()
        val app = RuntimeEnvironment.getApplication()
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val info = cm.activeNetworkInfo
        // The receiver is called directly with the connectivity broadcast. A null active network
        // info is the disconnected case, and the info read before the change is the restored case.
        val receiver = networkChangedReceiver()
        for ((network, toast) in listOf(null to "网络断开了", info to "网络已恢复")) {
            shadowOf(cm).setActiveNetworkInfo(network)
            receiver.onReceive(app, Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            idle(1100)
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun titleBarBackPopsInNavigationElseFinishes() {
        AppCache.agreementAccepted = true
        val activity = main()
        val nav = Navigation.findNavController(activity, R.id.nav_host_fragment_activity_main)
        nav.navigate(R.id.questionFragment)
        idle(0)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!
        (host.childFragmentManager.primaryNavigationFragment as QuestionFragment).getTitleBar().getChildAt(0).performClick()
        // Inside navigation the back press pops the question destination and the activity keeps
        // running.
        assertNotEquals(R.id.questionFragment, nav.currentDestination!!.id)
        assertFalse(activity.isFinishing)

        // Hosted alone in a plain AppCompatActivity with no navigation host, the same back press
        // finishes the activity.
        val alone = hostFragment(QuestionFragment())
        alone.getTitleBar().getChildAt(0).performClick()
        assertTrue(alone.requireActivity().isFinishing)
    }
}

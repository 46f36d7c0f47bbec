package cn.garberio.screencast.ui.home

import android.os.Looper
import androidx.navigation.Navigation
import cn.garberio.screencast.MainActivity
import cn.garberio.screencast.R
import cn.garberio.screencast.core.AppCache
import cn.garberio.screencast.extensions.push
import com.hjq.bar.TitleBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A14: the question screen opens with its title bar; its back returns. */
@RunWith(RobolectricTestRunner::class)
class QuestionScreenTest {

    @Test
    fun opensWithTitleBarAndBackReturns() {
        AppCache.isFrist = true
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        val nav = Navigation.findNavController(activity, R.id.nav_host_fragment_activity_main)
        activity.push(R.id.questionFragment)
        shadowOf(Looper.getMainLooper()).idle()

        val fragment = activity.supportFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.primaryNavigationFragment as QuestionFragment
        val titleBar = fragment.requireView().findViewById<TitleBar>(R.id.title_bar)
        assertTrue(titleBar.isShown)
        // the stand-in bar's first child is its back button
        titleBar.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.homeFragment, nav.currentDestination?.id)
    }
}

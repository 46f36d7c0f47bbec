package cn.garberio.screencast.ui.home

import cn.garberio.screencast.AppRun
import cn.garberio.screencast.R
import cn.garberio.screencast.extensions.push
import com.hjq.bar.TitleBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A14: the question screen opens with its title bar; its back returns. */
@RunWith(RobolectricTestRunner::class)
class QuestionScreenTest {

    @Test
    fun opensWithTitleBarAndBackReturns() {
        val activity = AppRun.home()
        activity.push(R.id.questionFragment)
        AppRun.idle()

        val fragment = AppRun.shown(activity) as QuestionFragment
        val titleBar = fragment.requireView().findViewById<TitleBar>(R.id.title_bar)
        assertTrue(titleBar.isShown)
        // the stand-in bar's first child is its back button
        titleBar.getChildAt(0).performClick()
        AppRun.idle()
        assertEquals(R.id.homeFragment, AppRun.nav(activity).currentDestination?.id)
    }
}

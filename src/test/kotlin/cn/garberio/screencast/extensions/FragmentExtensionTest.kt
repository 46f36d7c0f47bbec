/*
 * Exercises the navigation and text helpers, partly on a live MainActivity reached through
 * AppRun.home and partly on bare values and a detached RecyclerView. The navigation tests call the
 * helpers from a fragment, from the activity and from the NavController, then read the back stack.
 * The computed properties are evaluated on every access. current is the primary navigation
 * fragment inside the activity's primary navigation fragment, which is the screen on top. stack
 * holds only the previous and current destination ids, so assertions see at most the top two
 * entries.
 */
package cn.garberio.screencast.extensions

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import cn.garberio.screencast.AppRun
import cn.garberio.screencast.MainActivity
import cn.garberio.screencast.R
import cn.garberio.tangram.core.R as CoreR
import com.drake.brv.BindingAdapter
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A18: the navigation and text helpers of FragmentExtension.kt. */
@RunWith(RobolectricTestRunner::class)
class FragmentExtensionTest {
    /**
     * Set only by the tests that need a running app; the pure helper tests leave it unset.
     */
    private lateinit var activity: MainActivity
    private val nav: NavController get() = activity.getMainNavController()
    private val current: Fragment
        get() = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!
    private val stack get() = listOfNotNull(nav.previousBackStackEntry, nav.currentBackStackEntry).map { it.destination.id }

    @Test
    fun navOptionsCarryTheSlidesAndPopUpTo() {
        // Passing null for both the popUpTo id and the inclusive flag gives the horizontal slides
        // and no popUpTo, which NavOptions reports as -1.
        val side = customNavOptions(null, null)
        assertEquals(listOf(CoreR.anim.slide_in_right, CoreR.anim.slide_out_left, CoreR.anim.slide_in_left, CoreR.anim.slide_out_right),
            listOf(side.enterAnim, side.exitAnim, side.popEnterAnim, side.popExitAnim))
        assertEquals(-1, side.popUpToId)
        // A third argument of true switches to the vertical slides. A null inclusive flag reads as
        // not inclusive.
        val bottom = customNavOptions(R.id.homeFragment, true, true)
        assertEquals(listOf(CoreR.anim.slide_in_bottom, CoreR.anim.slide_out_top, CoreR.anim.slide_in_top, CoreR.anim.slide_out_bottom),
            listOf(bottom.enterAnim, bottom.exitAnim, bottom.popEnterAnim, bottom.popExitAnim))
        assertEquals(R.id.homeFragment, bottom.popUpToId)
        assertTrue(bottom.isPopUpToInclusive())
        assertFalse(customNavOptions(R.id.homeFragment, null).isPopUpToInclusive())
    }

    @Test
    fun pushPushDirectionsAndPopBackMoveThroughTheGraph() {
        activity = AppRun.home()
        // Pushes question and pops up to home inclusive, so home leaves the stack: the result is
        // launcher, then question.
        current.push(R.id.questionFragment, null, R.id.homeFragment, true)
        AppRun.idle()
        assertEquals(listOf(R.id.launcherFragment, R.id.questionFragment), stack)
        // An action-only direction to home leaves question as the previous entry.
        current.pushDirections(ActionOnlyNavDirections(R.id.homeFragment))
        AppRun.idle()
        assertEquals(listOf(R.id.questionFragment, R.id.homeFragment), stack)
        // popBack returns true when an entry was popped.
        assertEquals(true, current.popBack())
        AppRun.idle()
        assertEquals(R.id.questionFragment, nav.currentDestination?.id)
        // No idle runs between these calls. Popping up to question inclusive removes both home and
        // question, which leaves launcher.
        activity.push(R.id.homeFragment)
        assertEquals(true, activity.popBack(R.id.questionFragment, true))
        assertEquals(R.id.launcherFragment, nav.currentDestination?.id)
    }

    @Test
    fun shouldLoginRedirectsHomeWithCanBackUntilLoggedIn() {
        activity = AppRun.home()
        // The same shouldLogin rule is checked for the fragment, the activity and the
        // NavController forms of push.
        val pushes = listOf<(Int) -> Unit>(
            { current.push(it, shouldLogin = true) },
            { activity.push(it, shouldLogin = true) },
            { nav.push(it, shouldLogin = true) })
        for (push in pushes) {
            // Each pass starts from question, so a redirect to home is visible.
            activity.push(R.id.questionFragment)
            AppRun.idle()
            push(R.id.questionFragment)
            AppRun.idle()
            // Without a login, the target is replaced by home with a canBack argument of true.
            assertEquals(R.id.homeFragment, nav.currentDestination?.id)
            assertTrue(nav.currentBackStackEntry!!.arguments!!.getBoolean("canBack"))
        }
        // Once hasLogin is true in the default MMKV, the push reaches its target.
        MMKV.defaultMMKV().encode("hasLogin", true)
        current.push(R.id.questionFragment, shouldLogin = true)
        AppRun.idle()
        assertEquals(R.id.questionFragment, nav.currentDestination?.id)
    }

    @Test
    fun openFileShowsImagesAndHandsOtherFilesToAnApp() {
        activity = AppRun.home()
        assertTrue(isImageUrl("a.jpg") && isImageUrl("a.png") && isImageUrl("a.jpeg"))
        assertFalse(isImageUrl("a.pdf"))
        // Drains the intents home started by itself, so the next read sees only what openFile
        // does.
        while (shadowOf(activity).nextStartedActivity != null) continue // home's own requests
        // An image URL shows a dialog and starts no activity.
        current.openFile("http://127.0.0.1/a.png")
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        current.openFile("http://127.0.0.1/a.pdf")
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("http://127.0.0.1/a.pdf"), intent.data)
        assertEquals("*/*", intent.type)
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun phoneAndMailAreMasked() {
        // Phone numbers keep the first 3 and last 4 digits: 13812345678 becomes 138****5678.
        // getPhoneTail masks each such number inside a longer text.
        assertEquals("138****5678", regMailOrPhone("13812345678"))
        assertEquals("tel 138****5678 / 139****0000", getPhoneTail("tel 13812345678 / 13911110000"))
        // A long local part keeps its first 5 and last 3 characters: ab1234567890 becomes
        // ab123****890. A short local part and a plain 12345 are left unchanged.
        assertEquals("ab123****890@mail.test", regMailOrPhone("ab1234567890@mail.test"))
        assertEquals("ab12@mail.test", regMailOrPhone("ab12@mail.test"))
        assertEquals("12345", regMailOrPhone("12345"))
    }

    @Test
    fun decorationsAreClearedAndOneItemRefreshesWithoutAnimation() {
        val list = RecyclerView(RuntimeEnvironment.getApplication())
        val decorations = List(3) { object : RecyclerView.ItemDecoration() {} }
        decorations.forEach { list.addItemDecoration(it) }
        // A tag that is not a decoration removes nothing. A tag that is a decoration removes only
        // that one and keeps the others in order.
        list.tag = "not a decoration"
        list.removeTagItemDecoration()
        assertEquals(3, list.itemDecorationCount)
        list.tag = decorations[1]
        list.removeTagItemDecoration()
        assertEquals(listOf(decorations[0], decorations[2]), List(list.itemDecorationCount) { list.getItemDecorationAt(it) })
        list.removeItemDecorations()
        assertEquals(0, list.itemDecorationCount)

        // Even without a BindingAdapter, the call sets every animator duration to 0 and turns off
        // change animations.
        list.bindingAdapterNotifyItemChangedNoAnimate(0) // no BindingAdapter: nothing happens
        val animator = list.itemAnimator as DefaultItemAnimator
        assertEquals(listOf(0L, 0L, 0L, 0L), listOf(animator.addDuration, animator.changeDuration, animator.moveDuration, animator.removeDuration))
        assertFalse(animator.supportsChangeAnimations)
        val changed = mutableListOf<Int>()
        list.adapter = BindingAdapter().apply {
            models = listOf("a", "b", "c")
            registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeChanged(start: Int, count: Int, payload: Any?) { changed += start; changed += count }
            })
        }
        // The refresh notifies a single item, so the observer receives start 2 and count 1.
        list.bindingAdapterNotifyItemChangedNoAnimate(2)
        assertEquals(listOf(2, 1), changed)
    }
}

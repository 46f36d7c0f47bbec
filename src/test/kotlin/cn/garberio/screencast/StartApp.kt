package cn.garberio.screencast

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.Navigation
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * The README's start command (not part of `mvn test`): runs the app in its host, Robolectric, the way a user goes
 * through it, and prints what each screen shows; saves screenshots under target/screens (real pixels only where
 * Robolectric's NATIVE graphics loads: build/start.sh picks it on x86_64).
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun texts(view: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (!view.isShown) return out
        if (view is TextView && view.text.isNotBlank()) out += view.text.toString().replace("\n", " ")
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
        return out
    }

    private fun dialogs(fm: FragmentManager): List<DialogFragment> =
        fm.fragments.flatMap { (if (it is DialogFragment && it.dialog?.isShowing == true) listOf(it) else listOf()) + dialogs(it.childFragmentManager) }

    private fun show(name: String, activity: MainActivity) {
        val roots = listOf(activity.window.decorView) + dialogs(activity.supportFragmentManager).mapNotNull { it.dialog?.window?.decorView }
        println("\n=== $name")
        roots.forEach { root -> texts(root).forEach { println("  | $it") } }
        val root = roots.last()
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target/screens").mkdirs()
            File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    private fun go(activity: MainActivity, id: Int) {
        Navigation.findNavController(activity, R.id.nav_host_fragment_activity_main).navigate(id)
        idle(500)
    }

    @Test
    fun run() {
        val first = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        show("1-first-launch-agreement", first)
        dialogs(first.supportFragmentManager).first().dialog!!.findViewById<View>(R.id.btn_confirm).performClick()
        idle()
        show("2-launcher", first)
        idle(1100)
        show("3-home", first)
        listOf(R.id.settingFragment to "4-settings", R.id.feedbackFragment to "5-feedback",
            R.id.questionFragment to "6-question", R.id.dmsServerFragment to "7-receiver").forEach { (id, name) ->
            go(first, id)
            show(name, first)
            first.onBackPressedDispatcher.onBackPressed()
            idle(500)
        }
        first.finish()
        idle()

        val later = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        show("8-later-launch", later)
        idle(1100)
        show("9-later-home", later)
    }
}

/*
 * Walks the app through a whole user session in one Robolectric test and prints what each screen
 * shows. A local VersionServer answers the version request with a versionCode one above the
 * build's. A UpnpDMSService renderer records every URI pushed to it. The session clicks through
 * the agreement, the launcher, the update dialog, device selection and casting. It then opens four
 * more screens from home, going back after each, and ends with a later launch. show gathers the
 * visible texts of the window and of every showing dialog, reports the latest toast, and saves a
 * PNG of the topmost root. The services list collects what AppRun starts so that every service can
 * be destroyed at the end. The received list is written by the renderer callback and read by the
 * test, each time under a lock on itself.
 */
package cn.garberio.screencast

import android.app.Service
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import cn.garberio.app.foundation.R as FoundationR
import com.calravex.clingupnp.UpnpControlManager
import com.calravex.clingupnp.UpnpDMSService
import com.calravex.clingupnp.UpnpService
import com.calravex.clingupnp.dms.AVTransportService
import org.jupnp.model.meta.Device
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import versionserver.VersionServer
import java.io.File
import java.net.URI
import java.net.URL
import kotlin.concurrent.thread

/**
 * The README's start command (build/start.sh; not part of `mvn test`): runs the app in its host, Robolectric, the
 * way a user goes through it, and prints what each screen shows. It starts the stand-ins the run needs: the
 * version server (stubs/versionserver) with a newer version, and a renderer (the UPnP library's own receiver,
 * found by SSDP in the project's network namespace) to cast to. Screenshots go to target/screens (real pixels
 * where Robolectric's NATIVE graphics loads).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp") // a phone-sized screen (Robolectric's default is 320dp wide)
class StartApp {
    private val services = mutableListOf<Service>()
    private val received = mutableListOf<String>()

    /**
     * Walks the tree depth first and skips hidden views together with their subtrees. Newlines are
     * replaced with spaces so that each text prints on a single line.
     */
    private fun texts(view: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (!view.isShown) return out
        if (view is TextView && view.text.isNotBlank()) out += view.text.toString().replace("\n", " ")
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
        return out
    }

    /**
     * Recurses into child fragment managers, so dialogs shown by nested fragments are found too. A
     * dialog counts only while it is showing.
     */
    private fun dialogs(fm: FragmentManager): List<DialogFragment> = fm.fragments.flatMap {
        (if (it is DialogFragment && it.dialog?.isShowing == true) listOf(it) else listOf()) + dialogs(it.childFragmentManager)
    }

    private fun show(name: String, activity: MainActivity) {
        // The window comes first and the dialog windows follow, so roots.last() is the topmost
        // dialog whenever one is showing.
        val roots = listOf(activity.window.decorView) + dialogs(activity.supportFragmentManager).mapNotNull { it.dialog?.window?.decorView }
        println("\n=== $name")
        roots.forEach { root -> texts(root).forEach { println("  | $it") } }
        ShadowToast.getTextOfLatestToast()?.let { println("  (toast: $it)") }
        // The reset means the next screen reports only a toast raised after this one.
        ShadowToast.reset()
        val root = roots.last()
        // Roots that have no size yet are skipped, because Bitmap.createBitmap rejects a width or
        // height of zero.
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target/screens").mkdirs()
            File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    /** The receiver screen: a control point finds the phone by its name and pushes [url]; the screen shows it. */
    private fun receive(activity: MainActivity, url: String?) {
        AppRun.system(services)
        val controlPoint = services.filterIsInstance<UpnpService>().first().upnpService.controlPoint
        // The name the receiver screen is expected to publish, built from Build.MODEL.
        val name = "示例-${Build.MODEL}"
        var phone: Device<*, *, *>? = null
        var searched = 0L
        // Polls for up to 30000. searched starts at 0, so the first poll sends an SSDP search at
        // once, and later searches go out at most every 3 s while the phone is missing.
        AppRun.until(30000) {
            phone = controlPoint.registry.remoteDevices.firstOrNull { it.details.friendlyName == name }
            if (System.currentTimeMillis() - searched > 3000) controlPoint.search().also { searched = System.currentTimeMillis() }
            phone != null
        }
        println("  a control point found the phone: ${phone?.details?.friendlyName}")
        // If no phone was found or nothing has been cast yet, only the discovery result is
        // printed.
        if (phone == null || url == null) return
        UpnpControlManager(controlPoint, phone!!).setAVTransportURI(url)
        // The lambda looks up the shown fragment again on every poll. It yields null until the
        // image view holds a BitmapDrawable.
        val image = { AppRun.shown(activity).requireView().findViewById<ImageView>(R.id.iv_icon).drawable as? BitmapDrawable }
        AppRun.until(15000) { image() != null }
        println("  pushed $url, shown ${image()?.bitmap?.let { "${it.width}x${it.height}" }} in the image view")
    }

    @Test
    fun run() {
        // The server listens on the port of BASE_SERVER_URL, so the app's version request reaches
        // it. versionCode is VERSION_CODE + 1, so the app sees a newer version.
        val versions = VersionServer(URI(BuildConfig.BASE_SERVER_URL).port).apply {
            put("/app/version", "application/json", ("{\"versionCode\":${BuildConfig.VERSION_CODE + 1},\"minVersion\":1," +
                "\"versionName\":\"1.0.3\",\"changeLog\":\"1. 投屏更稳定\"}").toByteArray())
            start()
        }
        // Name and callback are set before the service is created, so the renderer starts with
        // them.
        UpnpDMSService.deviceName = "客厅电视"
        AVTransportService.setAVTransportURICallback = { synchronized(received) { received += it } }
        val renderer = Robolectric.buildService(UpnpDMSService::class.java).create().get()
        AppRun.homeSystem(services)

        val first = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppRun.idle()
        show("1-first-launch-agreement", first)
        dialogs(first.supportFragmentManager).first().dialog!!.findViewById<View>(R.id.btn_confirm).performClick()
        AppRun.idle()
        show("2-launcher", first)
        // 1100 ms is past the launcher's delay, so home is showing before the services are
        // started.
        AppRun.idle(1100)
        AppRun.system(services)
        // Waits for the update dialog that home raises after its version request.
        AppRun.until(15000) { dialogs(first.supportFragmentManager).isNotEmpty() }
        show("3-home-update-offered", first)
        // Clicks the refuse button of every showing dialog. It is reused after each return to
        // home.
        val refuse = { dialogs(first.supportFragmentManager).forEach { it.requireView().findViewById<View>(FoundationR.id.tv_cruel_refused).performClick() } }
        refuse()
        // The first row of the device list, or null while the list is empty.
        val deviceRow = { AppRun.shown(first).requireView().findViewById<ViewGroup>(R.id.device_recycler).let { r -> (0 until r.childCount).map(r::getChildAt).firstOrNull() } }
        AppRun.until(15000) { deviceRow() != null }
        show("4-home-devices-found", first)
        deviceRow()!!.performClick()
        AppRun.idle(600)
        AppRun.shown(first).requireView().findViewById<TextView>(R.id.tf_title).text = "周末家庭聚会"
        AppRun.idle(600)
        AppRun.shown(first).requireView().findViewById<View>(R.id.start_btn).performClick()
        // Casting is complete from the test's point of view once the renderer callback has
        // recorded a URI.
        AppRun.until(15000) { synchronized(received) { received.isNotEmpty() } }
        show("5-home-casting", first)
        val url = synchronized(received) { received.firstOrNull() }
        println("  renderer received: $url")
        if (url != null) {
            var bytes: ByteArray? = null
            // The download runs on its own thread, so the test thread can keep polling
            // AppRun.until until that thread ends.
            val t = thread { bytes = URL(url).readBytes() }
            AppRun.until(15000) { !t.isAlive }
            val png = bytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
            println("  renderer fetched it: ${bytes?.size} bytes, a ${png?.width}x${png?.height} image")
        }
        AppRun.idle(600)
        // Each pair maps a destination to its screenshot name. Every visit navigates there, shows
        // the screen, then presses back to home.
        listOf(R.id.settingFragment to "6-settings", R.id.feedbackFragment to "7-feedback",
            R.id.questionFragment to "8-question", R.id.dmsServerFragment to "9-receiver").forEach { (id, name) ->
            AppRun.nav(first).navigate(id)
            AppRun.idle(600)
            // Only the receiver screen also goes through discovery and a push.
            if (id == R.id.dmsServerFragment) receive(first, url)
            show(name, first)
            first.onBackPressedDispatcher.onBackPressed()
            AppRun.idle(600)
            refuse() // home asks the version server again each time its view is made
        }
        first.onBackPressedDispatcher.onBackPressed()
        show("10-home-back-pressed", first)
        first.finish()
        AppRun.idle()

        val later = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppRun.idle()
        show("11-later-launch", later)
        (services + renderer).forEach { it.onDestroy() }
        versions.stop()
    }
}

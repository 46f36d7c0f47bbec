/*
 * Tests HomeFragment inside MainActivity: network state, discovery and selection of a
 * UpnpDMSService renderer running in the same process, template editing, and casting of templates,
 * picked images and a picked video. home launches with the agreement already accepted and advances
 * the main looper 1100 ms, past the launcher. ready adds the renderer, AppRun.system and a click
 * on the renderer's row. Each cast test uses received to wait until the renderer has recorded a
 * URL and reached PLAYING. It then downloads the URL with fetch and checks the bytes. tearDown
 * stops the activity, destroys every service and the renderer, and clears the static callback so
 * that it cannot reach later tests.
 */
package cn.garberio.screencast.ui.home

import android.app.Activity
import android.app.Service
import android.content.ClipData
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.net.wifi.WifiInfo
import android.os.Looper
import android.provider.Settings
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.garberio.screencast.AppRun
import cn.garberio.screencast.MainActivity
import cn.garberio.screencast.R
import cn.garberio.screencast.core.AppCache
import cn.garberio.screencast.core.AppConstant
import cn.garberio.tangram.core.networkChangedReceiver
import com.blankj.utilcode.util.NetworkUtils
import com.calravex.clingupnp.HttpServerService
import com.calravex.clingupnp.UpnpDMSService
import com.calravex.clingupnp.dms.AVTransportService
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.analytics.channel.AnalyticsListener
import com.microsoft.appcenter.analytics.ingestion.models.EventLog
import com.microsoft.appcenter.ingestion.models.Log
import java.io.File
import java.net.URL
import java.time.Duration
import java.util.UUID
import kotlin.concurrent.thread
import org.fourthline.cling.model.types.UDAServiceType
import org.fourthline.cling.model.types.UnsignedIntegerFourBytes
import org.fourthline.cling.support.model.TransportState
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/** The home screen from MainActivity, casting to the UPnP library's own receiver found by SSDP in castnet. */
@RunWith(RobolectricTestRunner::class)
class HomeCastTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val main get() = shadowOf(Looper.getMainLooper())
    private val services = mutableListOf<Service>()
    private var controller: ActivityController<MainActivity>? = null
    private var renderer: UpnpDMSService? = null
    /**
     * A random UUID makes the renderer name unique to this test instance, so rows of other
     * renderers never match.
     */
    private val name = "renderer ${UUID.randomUUID()}"
    private val uris = mutableListOf<String>()

    @After
    fun tearDown() {
        // Safe calls are used because controller is set only once home has run.
        controller?.pause()?.stop()?.destroy()
        (services + listOfNotNull(renderer)).forEach { it.onDestroy() }
        AVTransportService.setAVTransportURICallback = null
    }

    private fun until(what: String, cond: () -> Boolean) {
        // Makes up to 400 attempts. Each failed attempt sleeps 50 ms of real time, letting network
        // threads progress, and runs 10 ms of main looper time. The wait therefore lasts about 20
        // s before failing with the label.
        repeat(400) { if (cond()) return; Thread.sleep(50); main.idleFor(Duration.ofMillis(10)) }
        throw AssertionError("timed out: $what")
    }

    /** Launches the app as a later launch and returns home, with the UPnP service bound by the system. */
    private fun home(): HomeFragment {
        AppRun.homeSystem(services)
        AppCache.agreementAccepted = true
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.idleFor(Duration.ofMillis(1100))
        return AppRun.shown(controller!!.get()) as HomeFragment
    }

    private fun startRenderer() {
        // Both values are set before the service is created. The list shows the name with a fixed
        // prefix, as row matches.
        UpnpDMSService.deviceName = name
        AVTransportService.setAVTransportURICallback = { synchronized(uris) { uris += it } }
        renderer = Robolectric.buildService(UpnpDMSService::class.java).create().get()
    }

    /**
     * Finds the row by its title, or returns null while the renderer is not listed.
     */
    private fun row(f: HomeFragment): View? = f.dataBinding.deviceRecycler.let { r ->
        (0 until r.childCount).map(r::getChildAt).firstOrNull { it.findViewById<TextView>(R.id.tv_title).text == "示例-$name" }
    }

    /** Home with the renderer found and selected, and the HTTP server running. */
    private fun ready(): HomeFragment {
        startRenderer()
        val f = home()
        AppRun.system(services)
        until("renderer listed") { row(f) != null }
        row(f)!!.performClick()
        return f
    }

    /**
     * Reads the current transport state of instance 0 from the renderer's own local AVTransport
     * implementation.
     */
    private fun transportState() = (renderer!!.upnpService.registry.localDevices.first().findService(UDAServiceType("AVTransport"))
        .manager.implementation as AVTransportService).getTransportInfo(UnsignedIntegerFourBytes(0)).currentTransportState

    /** Waits for the renderer to be sent a URL (then Play) and returns it. */
    private fun received(path: String): String {
        // Callers pass path as a regex, so the ? is escaped. The wait needs the last URI to end
        // with that path and the state to be PLAYING, which means Play followed the URI.
        until("renderer playing $path") { synchronized(uris) { uris.lastOrNull()?.let { Regex("/$path$").containsMatchIn(it) } == true } && transportState() == TransportState.PLAYING }
        // The URL must be plain http with a dotted address, a port and the path.
        return uris.last().also { assertTrue(it, Regex("http://[\\d.]+:\\d+/$path").matches(it)) }
    }

    /** Fetches a URL the way the renderer does, letting the main looper run meanwhile. */
    private fun fetch(url: String): ByteArray {
        var bytes: ByteArray? = null
        val t = thread { bytes = URL(url).readBytes() }
        until("fetch $url") { !t.isAlive }
        return bytes!!
    }

    /**
     * Answers the GET_CONTENT request with data for a single file, or with ClipData for several
     * files: the first as a raw URI and the rest as added items.
     */
    private fun pick(button: View, vararg files: File) {
        button.performClick()
        val request = shadowOf(controller!!.get()).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        val picked = files.map(Uri::fromFile)
        val result = Intent().apply {
            if (picked.size == 1) data = picked[0] else clipData = ClipData.newRawUri("", picked[0]).apply { picked.drop(1).forEach { addItem(ClipData.Item(it)) } }
        }
        shadowOf(controller!!.get()).receiveResult(request.intent, Activity.RESULT_OK, result)
        frame()
    }

    /**
     * Advances the main looper by 20 ms so that click and text-change work runs.
     */
    private fun frame() = main.idleFor(Duration.ofMillis(20))

    private fun file(name: String, bytes: ByteArray) = File(app.cacheDir, name).apply { writeBytes(bytes) }

    @Test
    fun networkStateFollowsWifiAndSwitchesTheServer() {
        val f = home()
        // While the search runs, the title and the loading view show. After 10 s with no device,
        // the search ends on the not-found title with the refresh view.
        assertEquals("正在搜索设备", f.dataBinding.tvDeviceTitle.text.toString())
        assertTrue(f.dataBinding.loadingView.isShown)
        main.idleFor(Duration.ofSeconds(10))
        assertEquals("未搜索到设备", f.dataBinding.tvDeviceTitle.text.toString())
        assertTrue(!f.dataBinding.loadingView.isShown && f.dataBinding.refreshView.isShown)
        AppRun.system(services)
        assertTrue(services.any { it is HttpServerService })
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(it).setTransportInfo(WifiInfo.Builder().setSsid("<Cafe>".toByteArray()).build())
        }
        // one Wi-Fi callback, however often home was resumed
        controller!!.pause().resume()
        assertEquals(1, shadowOf(cm).networkCallbacks.size)
        // Delivers Wi-Fi capabilities for network 1 to every registered callback.
        shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(ShadowNetwork.newInstance(1), caps) }
        frame()
        assertEquals("当前网络：Cafe", f.dataBinding.tvWifi.text.toString())

        // The receiver is called by hand with CONNECTIVITY_ACTION after AppRun.wifi switches the
        // connection. 1100 ms are then idled before the services are checked.
        val receiver = networkChangedReceiver()
        AppRun.wifi(false)
        receiver.onReceive(app, Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        main.idleFor(Duration.ofMillis(1100))
        AppRun.system(services)
        assertEquals("未连接到网络", f.dataBinding.tvDeviceTitle.text.toString())
        assertEquals("当前网络：无", f.dataBinding.tvWifi.text.toString())
        // Without Wi-Fi, the link view shows and no HttpServerService is among the services.
        assertTrue(f.dataBinding.linkView.isShown && services.none { it is HttpServerService })
        f.dataBinding.linkView.performClick()
        // The link view opens the wireless settings.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(app).nextStartedActivity.action)

        AppRun.wifi(true)
        receiver.onReceive(app, Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        main.idleFor(Duration.ofMillis(1100))
        AppRun.system(services)
        assertTrue(!f.dataBinding.linkView.isShown && services.any { it is HttpServerService })
    }

    @Test
    fun searchListsSelectsExpandsRefreshesAndDropsTheRenderer() {
        val f = home()
        assertTrue(f.isSearching)
        startRenderer() // a second UPnP stack started after the search: it must serve its own descriptor
        until("renderer listed") { row(f) != null }
        assertTrue(f.dataBinding.tvDeviceTitle.text == "请选择连接设备" && f.dataBinding.refreshView.isShown)
        row(f)!!.performClick()
        assertEquals("示例-$name", f.dataBinding.tvDeviceTitle.text.toString())
        assertTrue(f.dataBinding.moreView.isShown && !f.dataBinding.deviceRecycler.isShown)
        f.dataBinding.moreView.performClick()
        assertTrue(f.dataBinding.deviceRecycler.isShown && f.dataBinding.refreshView.isShown)

        // Refresh empties the device list at once, then finds the renderer again.
        f.dataBinding.refreshView.performClick()
        assertTrue(f.deviceList.isEmpty())
        main.idleFor(Duration.ofMillis(1000))
        until("renderer listed again") { row(f) != null }

        // Removing the renderer's local devices drops its row and clears the selection. The search
        // then ends within 10 s.
        renderer!!.upnpService.registry.removeAllLocalDevices()
        until("renderer dropped") { row(f) == null && f.selectDevice == null }
        main.idleFor(Duration.ofSeconds(10))
        assertTrue(!f.isSearching)
    }

    @Test
    fun templatesShowThumbnailsSelectOneAndPreviewTheTypedTexts() {
        val f = home()
        val list = f.dataBinding.templateRecycler
        // Counts the templateId entries in the asset JSON, and the adapter must hold that many
        // items.
        val ids = app.assets.open("cast_templates.json").reader().readText().let { Regex("\"templateId\": (\\d+)").findAll(it).count() }
        assertEquals(ids, list.adapter!!.itemCount)
        // assertSame requires that the thumbnail is the template's own Bitmap object, not a copy.
        assertSame(f.templates[0].bitmap, (list.getChildAt(0).findViewById<ImageView>(R.id.iv_icon).drawable as BitmapDrawable).bitmap)
        list.getChildAt(1).findViewById<View>(R.id.item_view).performClick()
        frame()
        assertEquals(listOf(false, true), f.templates.take(2).map { it.selected })
        assertTrue(list.getChildAt(1).findViewById<View>(R.id.item_view).isSelected && !list.getChildAt(0).findViewById<View>(R.id.item_view).isSelected)
        assertEquals(f.templates[1].titlePlaceholder, f.dataBinding.tfTitle.hint.toString())
        assertEquals(f.templates[1].subTitlePlaceholder, f.dataBinding.tfSubtitle.hint.toString())
        f.dataBinding.tfTitle.setText("Hello")
        f.dataBinding.tfSubtitle.setText("World!")
        frame()
        val title = f.dataBinding.templateView.findViewById<TextView>(R.id.tv_title)
        assertEquals("Hello", title.text.toString())
        // the template's "textAlignment": "center" resolves (the app supports RTL layout), so the cast image is centred
        assertEquals(View.TEXT_ALIGNMENT_CENTER, title.textAlignment)
        assertEquals("World!", f.dataBinding.templateView.findViewById<TextView>(R.id.tv_subtitle).text.toString())
        // The counters show length over 15: Hello has 5 characters and World! has 6.
        assertEquals("5/15", f.dataBinding.tvTitleNum.text.toString())
        assertEquals("6/15", f.dataBinding.tvSubtitleNum.text.toString())
    }

    @Test
    fun startChecksThenCastsTheSelectedTemplateAsAPng() {
        val events = mutableListOf<String>()
        // setListener is private, so reflection registers a listener that collects event names
        // under a lock.
        Analytics::class.java.getDeclaredMethod("setListener", AnalyticsListener::class.java).apply { isAccessible = true }
            .invoke(null, object : AnalyticsListener {
                override fun onBeforeSending(log: Log) { (log as? EventLog)?.let { synchronized(events) { events += it.name } } }
                override fun onSendingFailed(log: Log, e: Exception) {}
                override fun onSendingSucceeded(log: Log) {}
            })
        startRenderer()
        val f = home()
        // The start button checks in order: no device selected, not on Wi-Fi, server not running.
        // Only after all three pass does it cast.
        f.dataBinding.startBtn.performClick()
        assertEquals("请选择设备", ShadowToast.getTextOfLatestToast())
        until("renderer listed") { row(f) != null }
        row(f)!!.performClick()
        main.idleFor(Duration.ofMillis(700))
        f.networkType = NetworkUtils.NetworkType.NETWORK_4G
        f.dataBinding.startBtn.performClick()
        assertEquals("未连接到网络", ShadowToast.getTextOfLatestToast())
        f.networkType = NetworkUtils.NetworkType.NETWORK_WIFI
        main.idleFor(Duration.ofMillis(700))
        f.dataBinding.startBtn.performClick()
        assertEquals("正在连接服务，请稍后再试", ShadowToast.getTextOfLatestToast())
        AppRun.system(services)
        f.dataBinding.tfTitle.setText("Hello")
        f.dataBinding.tfSubtitle.setText("World")
        main.idleFor(Duration.ofMillis(700))
        f.dataBinding.startBtn.performClick()
        // The first cast is served at image?id=1.
        val url = received("image\\?id=1")
        assertEquals("投屏开始", ShadowToast.getTextOfLatestToast())
        val png = fetch(url)
        // The first four bytes must be the PNG signature: 0x89 then P, N, G.
        assertArrayEquals(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte()), png.copyOf(4))
        val bitmap = BitmapFactory.decodeByteArray(png, 0, png.size)
        // The PNG has the first template's size, and that template now holds the typed texts.
        assertEquals(listOf(f.templates[0].width, f.templates[0].height), listOf(bitmap.width, bitmap.height))
        assertEquals(listOf("Hello", "World"), listOf(f.templates[0].title, f.templates[0].subTitle))
        until("cast start tracked") { synchronized(events) { AppConstant.EVENT_CAST_START in events } }
    }

    @Test
    fun castsAllTemplatesAsOnePage() {
        val f = ready()
        f.dataBinding.tvImages.performClick()
        // One page URL lists every templateId joined by commas. The page holds one base64 PNG
        // image per template.
        val page = String(fetch(received("images\\?id=${f.templates.joinToString(",") { "${it.templateId}" }}")))
        assertEquals(f.templates.size, Regex("<img src=\"data:image/png;base64,").findAll(page).count())
    }

    @Test
    fun castsPickedImagesWithIdsFromTen() {
        val f = ready()
        val a = file("a.jpg", byteArrayOf(1, 2, 3))
        val b = file("b.jpg", byteArrayOf(4, 5, 6, 7))
        pick(f.dataBinding.tvCustomImages, a, b)
        // Picked images get ids from 10, so a and b are 10 and 11. The comma may arrive
        // percent-encoded as %2C.
        val page = String(fetch(received("customImages\\?id=10(%2C|,)11")))
        listOf(a, b).forEach { assertTrue(page.contains(Base64.encodeToString(it.readBytes(), Base64.NO_WRAP))) }
        // A new pick numbers from 10 again, so b alone is served as id 10, byte for byte.
        pick(f.dataBinding.startImage, b)
        assertArrayEquals(b.readBytes(), fetch(received("image\\?id=10")))
    }

    @Test
    fun castsAPickedVideo() {
        val f = ready()
        // 300000 bytes cycling through values 0 to 250, so a shifted or truncated copy would not
        // compare equal.
        val video = file("v.mp4", ByteArray(300_000) { (it % 251).toByte() })
        pick(f.dataBinding.tvCustomVideo, video)
        assertArrayEquals(video.readBytes(), fetch(received("video\\?id=0")))
    }
}

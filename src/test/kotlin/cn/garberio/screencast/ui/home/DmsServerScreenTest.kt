/*
 * Opens the receiver screen of MainActivity and checks that it started UpnpDMSService. With
 * DmsTestNet, the test then finds the published device, pushes an image URL through AVTransport
 * and waits for the screen's image view to show the image. A NanoHTTPD server on a loopback port
 * serves the same 40x20 PNG for every request and records each request path. That record lets the
 * test check that only /pic.png was fetched. In finally, the server is stopped and the static
 * AVTransport callback cleared, whether or not the assertions passed.
 */
package cn.garberio.screencast.ui.home

import android.graphics.drawable.BitmapDrawable
import android.os.Build
import cn.garberio.screencast.AppRun
import cn.garberio.screencast.MainActivity
import cn.garberio.screencast.R
import cn.garberio.screencast.core.AppCache
import com.calravex.clingupnp.DmsTestNet
import com.calravex.clingupnp.DmsTestNet.Companion.serviceTypes
import com.calravex.clingupnp.UpnpControlManager
import com.calravex.clingupnp.UpnpDMSService
import com.calravex.clingupnp.dms.AVTransportService
import fi.iki.elonen.NanoHTTPD
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/** A15: the receiver screen publishes the phone and shows an image a control point pushes to it. */
@RunWith(RobolectricTestRunner::class)
class DmsServerScreenTest {

    @Test
    fun pushedImageShowsOnTheReceiverScreen() {
        // ImageIO encodes a blank 40x20 RGB image to PNG bytes.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        // NanoHTTPD serves requests on its own threads while the test reads the list, hence a
        // copy-on-write list.
        val asked = java.util.concurrent.CopyOnWriteArrayList<String>()
        // Port 0 lets the system choose a free port, which listeningPort reports afterwards.
        val images = object : NanoHTTPD("127.0.0.1", 0) {
            override fun serve(session: IHTTPSession): Response {
                asked.add(session.uri)
                return newFixedLengthResponse(Response.Status.OK, "image/png", png.inputStream(), png.size.toLong())
            }
        }.apply { start() }

        // The flag is set before the activity is built, so no agreement dialog appears.
        AppCache.agreementAccepted = true
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppRun.nav(activity).navigate(R.id.dmsServerFragment)
        AppRun.idle()
        val screen = AppRun.shown(activity) as DMSServerFragment
        // Reads the service intent the screen started, then passes it to DmsTestNet.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(UpnpDMSService::class.java.name, started.component!!.className)

        try { DmsTestNet(started, published = Build.MODEL).use { net ->
            // The screen named the phone after its model: a control point finds it without more ado.
            val device = net.publishAndFind()
            // The published device must offer exactly these three service types.
            assertEquals(setOf("ContentDirectory", "AVTransport", "RenderingControl"), device.serviceTypes())

            val url = "http://127.0.0.1:${images.listeningPort}/pic.png"
            UpnpControlManager(net.controlPoint, device).setAVTransportURI(url)
            // Waits up to 20_000 until the image view holds a BitmapDrawable, and returns it.
            val shown = DmsTestNet.waitFor(20_000) { screen.dataBinding.ivIcon.drawable as? BitmapDrawable }
            assertTrue(shown.bitmap.width > 0)
            assertEquals(listOf("/pic.png"), asked)
        } } finally { images.stop(); AVTransportService.setAVTransportURICallback = null }
    }
}

/*
 * Runs UpnpControlManager against a real UpnpDMSService receiver found over SSDP through
 * DmsTestNet. Every manager outcome arrives on jUPnP threads as a string in the events queue.
 * report() runs one action and blocks for its string. The receiver's kept state is read back with
 * raw jUPnP callbacks through net.call. setUp builds a fresh network and manager before each test,
 * and tearDown destroys both services.
 */
package com.calravex.clingupnp

import com.calravex.clingupnp.dms.AVTransportService
import org.jupnp.model.action.ActionInvocation
import org.jupnp.model.message.UpnpResponse
import org.jupnp.model.meta.RemoteDevice
import org.jupnp.model.types.UDAServiceType
import org.jupnp.support.avtransport.callback.GetTransportInfo
import org.jupnp.support.contentdirectory.callback.Browse
import org.jupnp.support.model.BrowseFlag
import org.jupnp.support.model.DIDLContent
import org.jupnp.support.model.TransportInfo
import org.jupnp.support.renderingcontrol.callback.GetMute
import org.jupnp.support.renderingcontrol.callback.GetVolume
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** U2 and U4: UpnpControlManager drives the receiver (UpnpDMSService + dms/) over real UPnP. */
@RunWith(RobolectricTestRunner::class)
class DmsControlTest {

    private lateinit var net: DmsTestNet
    private lateinit var device: RemoteDevice
    private lateinit var manager: UpnpControlManager
    /**
     * Callbacks fire on jUPnP threads; the blocking queue hands their reports to the test thread.
     */
    private val events = LinkedBlockingQueue<String>()

    @Before
    fun setUp() {
        // Clears the static URI callback so a value left by an earlier test can't react to this
        // one's calls.
        AVTransportService.setAVTransportURICallback = null
        net = DmsTestNet()
        device = net.publishAndFind()
        manager = UpnpControlManager(net.controlPoint, device)
        manager.upnpActionCallback = object : UpnpControlManager.UpnpActionCallback() {
            override fun onSuccess(type: Int) = events.put("ok $type")
            override fun onFailure(type: Int, error: String?) = events.put("fail $type $error")
            override fun setMuteSuccess(isMute: Boolean) = events.put("mute $isMute")
            // Items are rendered as id=URL so the content can be compared as one string.
            override fun browseReceived(didlContent: DIDLContent) =
                events.put("browse " + didlContent.items.map { it.id + "=" + it.firstResource.value })
        }
    }

    @After
    fun tearDown() = net.close()

    @Test
    fun theReceiverIsPublishedOnce() {
        // Renaming after publication must not register a second device; the registry still holds
        // only the first, prefixed name.
        UpnpDMSService.deviceNameCallback?.invoke("renamed")
        assertEquals(listOf("示例-${net.name}"), net.dmsCtl.get().upnpService.registry.localDevices.map { it.details.friendlyName })
    }

    /** Runs one manager action and returns what it reported. */
    private fun report(action: UpnpControlManager.() -> Unit): String {
        manager.action()
        return events.poll(10, TimeUnit.SECONDS) ?: "nothing"
    }

    /**
     * The report must start with "fail" and the action's code, and must contain the receiver's
     * error text; the report itself is the assertion message.
     */
    private fun refused(code: Int, error: String, action: UpnpControlManager.() -> Unit) =
        report(action).let { assertTrue(it, it.startsWith("fail $code ") && error in it) }

    @Test
    fun eachActionReportsItsCodeOnSuccessAndFailure() {
        val uri = "http://127.0.0.1:1/a.png"
        // Codes by action: URI 3, play 4, pause 5, stop 6, seek 8 and volume 2. Mute and browse
        // report through their own callbacks.
        assertEquals("ok 3", report { setAVTransportURI(uri) })
        assertEquals("ok 4", report { play() })
        assertEquals("ok 5", report { pause() })
        assertEquals("ok 6", report { stop() })
        assertEquals("ok 8", report { seek("00:01:30") })
        assertEquals("ok 2", report { setVolume(30) })
        assertEquals("mute true", report { setMute(true) })
        // The URI set above is the directory's first item, with id 1.
        assertEquals("browse [1=$uri]", report { browse() })
        // Refusals come back with the action's code and the device's error.
        refused(5, "STOPPED to PAUSED_PLAYBACK") { pause() }
        refused(8, "Seek target 1:xx") { seek("1:xx") }
        refused(2, "Volume 101") { setVolume(101) }
        refused(10, "No object 9") { browse("9") }
        refused(3, "No URI") { setAVTransportURI("") }
    }

    /**
     * Queries the receiver directly, bypassing the manager, so its kept state is read and not what
     * the manager reports.
     */
    private fun transportState(): String {
        var s = ""
        net.call(object : GetTransportInfo(device.findService(UDAServiceType("AVTransport"))) {
            override fun received(invocation: ActionInvocation<*>?, transportInfo: TransportInfo) { s = transportInfo.currentTransportState.value }
            override fun failure(invocation: ActionInvocation<*>?, operation: UpnpResponse?, defaultMsg: String?) { s = "fail $defaultMsg" }
        })
        return s
    }

    private fun browse(flag: BrowseFlag, first: Long, max: Long): DIDLContent {
        var d: DIDLContent? = null
        // Browses the root object "0", starting at index first and asking for at most max entries.
        net.call(object : Browse(device.findService(UDAServiceType("ContentDirectory")), "0", flag, "*", first, max) {
            override fun received(invocation: ActionInvocation<*>?, didl: DIDLContent) { d = didl }
            override fun updateStatus(status: Status) {}
            override fun failure(invocation: ActionInvocation<*>?, operation: UpnpResponse?, defaultMsg: String?) {}
        })
        // The !! throws if the browse failed, since failure leaves d unset.
        return d!!
    }

    @Test
    fun receiverKeepsTransportStateVolumeMuteAndContent() {
        // A new receiver has no media, and play() without a URI leaves that state unchanged.
        assertEquals("NO_MEDIA_PRESENT", transportState())
        report { play() } // nothing to play: state stays
        assertEquals("NO_MEDIA_PRESENT", transportState())
        report { setAVTransportURI("http://127.0.0.1:1/a.png") }
        // Setting a URI moves the state to STOPPED, after which play, pause and stop move it as
        // named.
        assertEquals("STOPPED", transportState())
        report { play() }
        assertEquals("PLAYING", transportState())
        report { pause() }
        assertEquals("PAUSED_PLAYBACK", transportState())
        report { stop() }
        assertEquals("STOPPED", transportState())

        val rendering = device.findService(UDAServiceType("RenderingControl"))
        var volume = -1
        var mute: Boolean? = null
        report { setVolume(70) }
        // 120 is refused, so the receiver keeps 70.
        report { setVolume(120) } // refused: the kept value stays
        report { setMute(true) }
        net.call(object : GetVolume(rendering) {
            override fun received(invocation: ActionInvocation<*>?, v: Int) { volume = v }
            override fun failure(invocation: ActionInvocation<*>?, operation: UpnpResponse?, defaultMsg: String?) {}
        })
        net.call(object : GetMute(rendering) {
            override fun received(invocation: ActionInvocation<*>?, m: Boolean) { mute = m }
            override fun failure(invocation: ActionInvocation<*>?, operation: UpnpResponse?, defaultMsg: String?) {}
        })
        assertEquals(70, volume)
        assertEquals(true, mute)

        // The content directory holds every URI set, in order; paging and the root's metadata follow it.
        report { setAVTransportURI("http://127.0.0.1:1/b.mp4") }
        // Starting at index 1 with a count of 1 returns only the second URI's item.
        assertEquals(listOf("2"), browse(BrowseFlag.DIRECT_CHILDREN, 1, 1).items.map { it.id })
        // A count of 0 returns every item.
        assertEquals(listOf("1", "2"), browse(BrowseFlag.DIRECT_CHILDREN, 0, 0).items.map { it.id })
        // Root metadata counts both items as children.
        assertEquals(2, browse(BrowseFlag.METADATA, 0, 0).containers.single().childCount)
    }
}

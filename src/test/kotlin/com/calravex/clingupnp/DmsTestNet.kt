package com.calravex.clingupnp

import android.content.Intent
import android.os.Looper
import org.jupnp.controlpoint.ActionCallback
import org.jupnp.model.meta.Device
import org.jupnp.model.meta.RemoteDevice
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.UUID

/**
 * The receiver (UpnpDMSService, built from [intent]) on the test network, named through deviceNameCallback
 * with a name of its own (or, given [published], under the name its starter gave it), and a control point (the
 * project's UpnpService) that finds it by SSDP.
 * Other tests may publish devices on the same network: only this receiver's name counts.
 */
class DmsTestNet(
    intent: Intent = Intent(RuntimeEnvironment.getApplication(), UpnpDMSService::class.java),
    private val published: String? = null,
) : AutoCloseable {
    val name = "receiver-" + UUID.randomUUID()
    val dmsCtl = Robolectric.buildService(UpnpDMSService::class.java, intent)
    private val cpCtl = Robolectric.buildService(UpnpService::class.java)
    val controlPoint get() = cpCtl.get().upnpService.controlPoint

    init {
        if (published == null) UpnpDMSService.deviceName = null
        dmsCtl.create()
        cpCtl.create()
    }

    /** Gives the receiver its name (unless it was published), then searches until the control point holds it. */
    fun publishAndFind(): RemoteDevice {
        val wanted = published ?: name.also { UpnpDMSService.deviceNameCallback!!.invoke(it) }
        var searched = 0L
        return waitFor(30_000) {
            if (System.currentTimeMillis() - searched > 3000) controlPoint.search().also { searched = System.currentTimeMillis() }
            controlPoint.registry.remoteDevices.firstOrNull { it.details.friendlyName == "示例-$wanted" }
        }
    }

    /** Runs a jUPnP action on the control point and waits for its callback. */
    fun call(callback: ActionCallback) = controlPoint.execute(callback).get()

    override fun close() {
        dmsCtl.destroy()
        cpCtl.destroy()
    }

    companion object {
        /** Polls [get] (running the main looper in between) until it gives a value. */
        fun <T> waitFor(ms: Long, get: () -> T?): T {
            val end = System.currentTimeMillis() + ms
            while (true) {
                shadowOf(Looper.getMainLooper()).idle()
                get()?.let { return it }
                check(System.currentTimeMillis() < end) { "timed out" }
                Thread.sleep(50)
            }
        }

        fun Device<*, *, *>.serviceTypes() = services.map { it.serviceType.type }.toSet()
    }
}

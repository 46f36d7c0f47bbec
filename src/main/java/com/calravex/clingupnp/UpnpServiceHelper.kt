package com.calravex.clingupnp

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import org.fourthline.cling.model.message.header.UDAServiceTypeHeader
import org.fourthline.cling.model.meta.Device
import org.fourthline.cling.model.meta.Service
import org.fourthline.cling.model.types.UDAServiceType
import org.fourthline.cling.registry.DefaultRegistryListener
import org.fourthline.cling.registry.Registry

/**
 * Binds [UpnpService] and searches for renderers, i.e. devices with an AVTransport service. Only
 * those are reported to the callback.
 */
class UpnpServiceHelper(private val context: Context, private val callback: UpnpServiceCallback) {

    interface UpnpServiceCallback {
        fun deviceAdded(device: Device<*, out Device<*, *, *>, out Service<*, *>>)

        fun deviceRemoved(device: Device<*, out Device<*, *, *>, out Service<*, *>>)
    }

    /** Null until the service is connected, and again after unbinding. */
    var upnpService: org.fourthline.cling.UpnpService? = null
        private set

    private var bound = false

    private val avTransport = UDAServiceType("AVTransport")

    private val registryListener = object : DefaultRegistryListener() {
        override fun deviceAdded(registry: Registry, device: Device<*, *, *>) {
            if (device.findService(avTransport) != null) callback.deviceAdded(device)
        }

        override fun deviceRemoved(registry: Registry, device: Device<*, *, *>) {
            if (device.findService(avTransport) != null) callback.deviceRemoved(device)
        }
    }

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            upnpService = (service as? UpnpService.Binder)?.upnpService?.apply {
                registry.addListener(registryListener)
                // Renderers the registry already knows are reported before the network is asked.
                registry.devices.forEach { registryListener.deviceAdded(registry, it) }
                controlPoint.search(UDAServiceTypeHeader(avTransport))
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            upnpService = null
        }
    }

    /** Binds the service, or searches again when it is bound already. */
    fun bindUpnpService() {
        if (bound) {
            upnpService?.controlPoint?.search(UDAServiceTypeHeader(avTransport))
        } else {
            bound = context.bindService(Intent(context, UpnpService::class.java), connection, Context.BIND_AUTO_CREATE)
        }
    }

    fun unBindUpnpService() {
        if (!bound) return
        upnpService?.registry?.removeListener(registryListener)
        upnpService = null
        bound = false
        context.unbindService(connection)
    }

    /** Stops the registry's maintenance; devices found so far stay known. */
    fun pauseUpnpSearch() {
        upnpService?.registry?.pause()
    }

    fun resumeUpnpSearch() {
        upnpService?.apply {
            registry.resume()
            controlPoint.search(UDAServiceTypeHeader(avTransport))
        }
    }
}

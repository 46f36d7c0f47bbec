package com.calravex.clingupnp

import android.app.Service
import android.content.Intent
import android.os.IBinder
import org.fourthline.cling.DefaultUpnpServiceConfiguration
import org.fourthline.cling.UpnpServiceImpl
import org.jupnp.transport.impl.ServletStreamServerConfigurationImpl
import org.jupnp.transport.impl.ServletStreamServerImpl
import org.jupnp.transport.impl.jetty.JettyServletContainer
import org.jupnp.transport.spi.NetworkAddressFactory

/**
 * Android service that runs a UPnP stack for as long as it lives. Bound clients reach it through
 * [Binder].
 */
open class UpnpService : Service() {

    lateinit var upnpService: org.fourthline.cling.UpnpService

    override fun onCreate() {
        super.onCreate()
        // Ports 0 let the system pick free ones. The three-argument constructor skips jUPnP's refusal
        // of the Android runtime, so the plain Jetty transport is used.
        // Each stack gets a Jetty of its own: on jUPnP's shared one, a second stack in the process
        // (UpnpDMSService next to home's) would answer its HTTP (descriptors, control) with the first's.
        upnpService = UpnpServiceImpl(object : DefaultUpnpServiceConfiguration(0, 0, false) {
            override fun createStreamServer(factory: NetworkAddressFactory) = ServletStreamServerImpl(ServletStreamServerConfigurationImpl(
                JettyServletContainer::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance(), factory.streamListenPort))
        }).apply { startup() }
    }

    override fun onBind(intent: Intent?): IBinder = Binder()

    override fun onDestroy() {
        upnpService.shutdown()
        super.onDestroy()
    }

    inner class Binder : android.os.Binder() {
        val upnpService get() = this@UpnpService.upnpService
    }
}

/*
 * Runs as a foreground Android service on top of UpnpService and publishes a local UPnP device
 * carrying ContentDirectory, AVTransport and audio RenderingControl services. onCreate first posts
 * the foreground notification, then builds the three services from their annotated abstract
 * classes, each creating its concrete implementation bound to this service. The device is
 * registered at once when deviceName is already set, otherwise only once deviceNameCallback is
 * invoked with a name. A companion object also holds a weak reference to one registered Activity,
 * read back through getPlayerActivity.
 */
package com.calravex.clingupnp

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import com.calravex.clingupnp.dms.AVTransportService
import com.calravex.clingupnp.dms.AudioRenderingControl
import com.calravex.clingupnp.dms.ContentDirectoryService
import java.lang.ref.WeakReference
import java.util.UUID
import org.fourthline.cling.binding.annotations.AnnotationLocalServiceBinder
import org.fourthline.cling.model.DefaultServiceManager
import org.fourthline.cling.model.meta.DeviceDetails
import org.fourthline.cling.model.meta.DeviceIdentity
import org.fourthline.cling.model.meta.LocalDevice
import org.fourthline.cling.model.meta.LocalService
import org.fourthline.cling.model.types.UDADeviceType
import org.fourthline.cling.model.types.UDN
import org.fourthline.cling.support.avtransport.AbstractAVTransportService
import org.fourthline.cling.support.contentdirectory.AbstractContentDirectoryService
import org.fourthline.cling.support.renderingcontrol.AbstractAudioRenderingControl

class UpnpDMSService : UpnpService() {

    companion object {
        /**
         * Weak reference, so holding it does not keep the Activity alive; get returns null once
         * the Activity is collected.
         */
        private var activityReference: WeakReference<Activity>? = null

        fun getPlayerActivity():Activity? {
           return activityReference?.get()
        }

        fun register(activity: Activity) {
            // Clears any earlier registration first, so only one activity is held at a time.
            unregister()
            activityReference = WeakReference(activity)
        }

        fun unregister() {
            activityReference?.clear()
            activityReference = null
        }

        // dms服务
        private fun startLocalDevice(
            contentDirectory: LocalService<AbstractContentDirectoryService>,
            connectionManager: LocalService<AbstractAVTransportService>,
            rendering: LocalService<AbstractAudioRenderingControl>,
            upnpDMSService: UpnpDMSService,
            deviceName: String?
        ) {
            // A fresh random UDN on every call, so each published device gets a new identity.
            val udn = UDN(UUID.randomUUID())
            val ident = DeviceIdentity(udn)
            val type = UDADeviceType("Acme-CastingServer")
            // The friendly name is the fixed prefix followed by deviceName, or by Build.MODEL when
            // deviceName is null.
            val details = DeviceDetails("示例-${deviceName ?: Build.MODEL}")

            val device =
                LocalDevice(ident, type, details, arrayOf(contentDirectory, connectionManager, rendering))
            // Adding the device to Cling's registry is what makes the device and its three
            // services available.
            upnpDMSService.upnpService.registry.addDevice(device)
        }

        // deviceName可外部实时改变
        var deviceName:String? = null
        /**
         * 让外部修改deviceName
         */
        var deviceNameCallback:((String)->Unit)? = null
    }

    override fun onCreate() {
        super.onCreate()
        showForeground()
        addLocalDevice()
    }

    private fun showForeground() {
        var builder: Notification.Builder? = null
        val channelId = "http_server"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // setChannelId replaces the channel given to the constructor, so the notification goes
            // to the "badge" channel created further down.
            builder = Notification.Builder(this, channelId).setChannelId("badge")
        } else {
            builder = Notification.Builder(this)
        }
        // getLaunchIntentForPackage can return null, in which case intent is null as well.
        val intent = packageManager.getLaunchIntentForPackage(packageName)?.setPackage(null)?.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
        val pendingIntent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getActivity(this,0,intent,PendingIntent.FLAG_IMMUTABLE)
            } else {
                PendingIntent.getActivity(this,0,intent,PendingIntent.FLAG_UPDATE_CURRENT)
            }
        val notification = builder.setSmallIcon(android.R.drawable.sym_def_app_icon)
            .setContentTitle("DMS SERVER")
            .setContentText("接受投屏服务")
            .setWhen(System.currentTimeMillis())
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .notification
        val manager = application.baseContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8 and later the channel must exist before startForeground posts the
            // notification.
            val channel = NotificationChannel("badge", "通知角标", NotificationManager.IMPORTANCE_DEFAULT)
            channel.setShowBadge(true)
            channel.enableLights(false)
            channel.enableVibration(false)
            channel.setSound(null, null)
            manager.createNotificationChannel(channel)
        }
        // 6667 is the notification id used for the foreground notification.
        startForeground(6667, notification)
    }


    private fun addLocalDevice() {
        val binder = AnnotationLocalServiceBinder()
        // binder.read builds the service metadata from the annotations on the abstract class; the
        // cast only fixes the generic type.
        val contentDirectory = binder.read(AbstractContentDirectoryService::class.java) as LocalService<AbstractContentDirectoryService>
        // Overriding createServiceInstance makes Cling use the concrete implementation, which is
        // given this service as its context.
        contentDirectory.manager = object:DefaultServiceManager<AbstractContentDirectoryService>(contentDirectory) {
            override fun createServiceInstance(): AbstractContentDirectoryService {
                return ContentDirectoryService(this@UpnpDMSService)
            }
        }
        val avTransport = binder.read(AbstractAVTransportService::class.java) as LocalService<AbstractAVTransportService>
        // Same pattern as above, producing AVTransportService for the transport service.
        avTransport.manager = object:DefaultServiceManager<AbstractAVTransportService>(avTransport) {
            override fun createServiceInstance(): AbstractAVTransportService {
                return AVTransportService(this@UpnpDMSService)
            }
        }
        val audioRenderingControl = binder.read(AbstractAudioRenderingControl::class.java) as LocalService<AbstractAudioRenderingControl>
        // Same pattern again, producing AudioRenderingControl for volume and mute handling.
        audioRenderingControl.manager = object:DefaultServiceManager<AbstractAudioRenderingControl>(audioRenderingControl) {
            override fun createServiceInstance(): AbstractAudioRenderingControl {
                return AudioRenderingControl(this@UpnpDMSService)
            }
        }
        // Without a name yet, defer registration until one is supplied through the callback
        if (deviceName.isNullOrBlank()) {
            // Remembers the name for later service instances. The callback is cleared once the
            // device is published: its services belong to that one device.
            deviceNameCallback = { name ->
                deviceName = name
                deviceNameCallback = null
                startLocalDevice(contentDirectory, avTransport, audioRenderingControl, this, name)
            }
        } else {
            startLocalDevice(contentDirectory, avTransport, audioRenderingControl, this, deviceName)
        }
    }

    override fun onDestroy() {
        // Dropping the callback here stops a name supplied later from publishing a device for a
        // destroyed service.
        deviceNameCallback = null
        super.onDestroy()
    }
}

/*
 * Wraps the UPnP actions on one device into plain method calls. Each public action goes through
 * execute, which looks up the needed service by type, builds a Cling callback bound to that
 * service and hands it to the control point to run. Results come back through the one mutable
 * upnpActionCallback, which is read only when an outcome arrives, so replacing it while an action
 * is in flight redirects that action's reply. Play, pause and stop build their callbacks inline,
 * and the other actions pass this manager to callback classes of their own.
 */
package com.calravex.clingupnp

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.blankj.utilcode.util.Utils
import org.fourthline.cling.controlpoint.ActionCallback
import org.fourthline.cling.controlpoint.ControlPoint
import org.fourthline.cling.model.action.ActionInvocation
import org.fourthline.cling.model.message.UpnpResponse
import org.fourthline.cling.model.meta.Device
import org.fourthline.cling.model.meta.Service
import org.fourthline.cling.model.types.UDAServiceType
import org.fourthline.cling.support.avtransport.callback.Pause
import org.fourthline.cling.support.avtransport.callback.Play
import org.fourthline.cling.support.avtransport.callback.Stop
import org.fourthline.cling.support.contentdirectory.callback.Browse
import org.fourthline.cling.support.model.BrowseFlag
import org.fourthline.cling.support.model.DIDLContent

/**
 * Sends control actions to one device through the control point. Every outcome goes to
 * [upnpActionCallback] with the action's code; an action whose service the device lacks fails at
 * once with that code.
 */
class UpnpControlManager(private val controlPoint: ControlPoint, private val device: Device<*, *, *>) {

    /**
     * The codes let a single listener tell apart replies that share onSuccess and onFailure.
     */
    companion object {
        // Codes the callback classes fix: 0 mute failure, 2 volume, 3 transport URI, 8 seek,
        // 10 browse failure. The transport commands get theirs here.
        const val PLAY = 4
        const val PAUSE = 5
        const val STOP = 6
    }

    /**
     * Only onSuccess and onFailure must be written; the other hooks are empty by default, so a
     * listener overrides just the results it uses.
     */
    abstract class UpnpActionCallback {
        abstract fun onSuccess(type: Int)

        abstract fun onFailure(type: Int, error: String?)

        open fun setMuteSuccess(isMute: Boolean) {}

        open fun browseReceived(didlContent: DIDLContent) {}

        open fun browseUpdateStatus(status: Browse.Status) {}

        open fun getVolumeReceived(volume: Int) {}

        open fun getTransportReceived(isPlaying: Boolean) {}

        open fun getPositionReceived(currentPosition: Long, duration: Long) {}
    }

    /**
     * Every report goes through ?., so while this is null all outcomes are dropped, including the
     * missing-service failure from execute.
     */
    var upnpActionCallback: UpnpActionCallback? = null

    /**
     * A null uri becomes an empty string through orEmpty, so the action is still sent rather than
     * refused here.
     */
    fun setAVTransportURI(uri: String?) = execute("AVTransport", 3) { SetAVTransportUriCallback(it, uri.orEmpty(), this) }

    /**
     * Success and failure both carry PLAY, and defaultMsg may be null on failure.
     */
    fun play() = execute("AVTransport", PLAY) {
        object : Play(it) {
            override fun success(invocation: ActionInvocation<out Service<*, *>>?) { upnpActionCallback?.onSuccess(PLAY) }
            override fun failure(invocation: ActionInvocation<out Service<*, *>>?, operation: UpnpResponse?, defaultMsg: String?) { upnpActionCallback?.onFailure(PLAY, defaultMsg) }
        }
    }

    fun pause() = execute("AVTransport", PAUSE) {
        object : Pause(it) {
            override fun success(invocation: ActionInvocation<out Service<*, *>>?) { upnpActionCallback?.onSuccess(PAUSE) }
            override fun failure(invocation: ActionInvocation<out Service<*, *>>?, operation: UpnpResponse?, defaultMsg: String?) { upnpActionCallback?.onFailure(PAUSE, defaultMsg) }
        }
    }

    fun stop() = execute("AVTransport", STOP) {
        object : Stop(it) {
            override fun success(invocation: ActionInvocation<out Service<*, *>>?) { upnpActionCallback?.onSuccess(STOP) }
            override fun failure(invocation: ActionInvocation<out Service<*, *>>?, operation: UpnpResponse?, defaultMsg: String?) { upnpActionCallback?.onFailure(STOP, defaultMsg) }
        }
    }

    /** target is a time such as "00:01:30" (relative seek). */
    fun seek(target: String) = execute("AVTransport", 8) { SeekCallback(it, target, this) }

    /**
     * No range check happens here; the value goes to the device as given.
     */
    fun setVolume(volume: Long) = execute("RenderingControl", 2) { SetVolumeCallback(it, this, volume) }

    fun setMute(isMute: Boolean) = execute("RenderingControl", 0) { SetMuteCallback(it, isMute, this) }

    /**
     * The default "0" is the root container ID, the same one the receiver's
     * ContentDirectoryService treats as its only browsable object.
     */
    fun browse(containerId: String = "0") =
        execute("ContentDirectory", 10) { BrowseCallback(it, containerId, BrowseFlag.DIRECT_CHILDREN, this, emptyArray()) }

    /** Shows a short toast; may be called from any thread. */
    fun toast(message: String) {
        // Toast must be shown on the main thread, so a fresh Handler on the main looper posts it;
        // Utils.getApp supplies the application context.
        Handler(Looper.getMainLooper()).post { Toast.makeText(Utils.getApp(), message, Toast.LENGTH_SHORT).show() }
    }

    /**
     * The factory is called only when the service exists. If it is missing, the failure is
     * reported at once on the caller's thread and nothing is sent. For example, setVolume on a
     * device without RenderingControl yields onFailure(2, "<name> has no RenderingControl
     * service"), and the name reads "null" when details are null.
     */
    private fun execute(serviceType: String, code: Int, callback: (Service<*, *>) -> ActionCallback) {
        val service: Service<*, *>? = device.findService(UDAServiceType(serviceType))
        if (service == null) {
            upnpActionCallback?.onFailure(code, "${device.details?.friendlyName} has no $serviceType service")
        } else {
            controlPoint.execute(callback(service))
        }
    }
}

package com.calravex.clingupnp

import org.fourthline.cling.model.action.ActionInvocation
import org.fourthline.cling.model.message.UpnpResponse
import org.fourthline.cling.model.meta.Service
import org.fourthline.cling.support.renderingcontrol.callback.SetVolume

/**
 * Reports the volume change under code 2 on success and failure. The volume is passed unchanged
 * to SetVolume.
 */
class SetVolumeCallback(service: Service<*, *>, private val manager: UpnpControlManager, volume: Long) : SetVolume(service, volume) {

    override fun success(invocation: ActionInvocation<out Service<*, *>>?) {
        manager.upnpActionCallback?.onSuccess(2)
    }

    override fun failure(invocation: ActionInvocation<out Service<*, *>>?, operation: UpnpResponse?, defaultMsg: String?) {
        manager.upnpActionCallback?.onFailure(2, defaultMsg)
    }
}

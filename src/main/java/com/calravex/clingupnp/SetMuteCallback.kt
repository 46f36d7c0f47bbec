/*
 * Reports a SetMute action's result to the manager's upnpActionCallback: success passes back the
 * requested mute state, and failure goes to onFailure under code 0.
 */
package com.calravex.clingupnp

import org.fourthline.cling.model.action.ActionInvocation
import org.fourthline.cling.model.message.UpnpResponse
import org.fourthline.cling.model.meta.Service
import org.fourthline.cling.support.renderingcontrol.callback.SetMute

/**
 * isMute is kept as a field so success can echo the value that was sent.
 */
class SetMuteCallback(service: Service<*, *>, private val isMute: Boolean, private val manager: UpnpControlManager) : SetMute(service, isMute) {

    override fun success(invocation: ActionInvocation<out Service<*, *>>?) {
        manager.upnpActionCallback?.setMuteSuccess(isMute)
    }

    override fun failure(invocation: ActionInvocation<out Service<*, *>>?, operation: UpnpResponse?, defaultMsg: String?) {
        manager.upnpActionCallback?.onFailure(0, defaultMsg)
    }
}

/*
 * Reports a Seek action's result to the manager's upnpActionCallback under code 8, on success and
 * on failure alike; when the callback is null the result is dropped.
 */
package com.calravex.clingupnp

import org.fourthline.cling.model.action.ActionInvocation
import org.fourthline.cling.model.message.UpnpResponse
import org.fourthline.cling.model.meta.Service
import org.fourthline.cling.support.avtransport.callback.Seek

/**
 * target is handed unchanged to Seek.
 */
class SeekCallback(service: Service<*, *>, target: String, private val manager: UpnpControlManager) : Seek(service, target) {

    override fun success(invocation: ActionInvocation<out Service<*, *>>?) {
        manager.upnpActionCallback?.onSuccess(8)
    }

    override fun failure(invocation: ActionInvocation<out Service<*, *>>?, operation: UpnpResponse?, defaultMsg: String?) {
        manager.upnpActionCallback?.onFailure(8, defaultMsg)
    }
}

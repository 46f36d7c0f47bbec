/*
 * Reports the outcome of setting the transport URI to the manager's upnpActionCallback under code
 * 3, for success and failure alike; a null callback means the result is dropped.
 */
package com.calravex.clingupnp

import org.fourthline.cling.model.action.ActionInvocation
import org.fourthline.cling.model.message.UpnpResponse
import org.fourthline.cling.model.meta.Service
import org.fourthline.cling.support.avtransport.callback.SetAVTransportURI

/**
 * uri is handed unchanged to SetAVTransportURI.
 */
class SetAVTransportUriCallback(service: Service<*, *>, uri: String, private val manager: UpnpControlManager) : SetAVTransportURI(service, uri) {

    override fun success(invocation: ActionInvocation<out Service<*, *>>?) {
        manager.upnpActionCallback?.onSuccess(3)
    }

    override fun failure(invocation: ActionInvocation<out Service<*, *>>?, operation: UpnpResponse?, defaultMsg: String?) {
        manager.upnpActionCallback?.onFailure(3, defaultMsg)
    }
}

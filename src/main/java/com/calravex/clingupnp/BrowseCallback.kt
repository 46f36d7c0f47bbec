/*
 * Forwards the outcome of a ContentDirectory Browse action to the manager's upnpActionCallback.
 * Received DIDL content, status changes and failures each go to a matching callback method, and
 * nothing happens when no callback is set.
 */
package com.calravex.clingupnp

import org.fourthline.cling.model.action.ActionInvocation
import org.fourthline.cling.model.message.UpnpResponse
import org.fourthline.cling.model.meta.Service
import org.fourthline.cling.support.contentdirectory.callback.Browse
import org.fourthline.cling.support.model.BrowseFlag
import org.fourthline.cling.support.model.DIDLContent
import org.fourthline.cling.support.model.SortCriterion

/**
 * The sort criteria array is spread into the vararg orderBy parameter, so an empty array passes no
 * criteria.
 */
class BrowseCallback(service: Service<*, *>, containerId: String, flag: BrowseFlag, private val manager: UpnpControlManager, sortCriteria: Array<SortCriterion>) : AndroidBrowse(service, containerId, flag, orderBy = *sortCriteria) {

    override fun received(invocation: ActionInvocation<out Service<*, *>>?, didlContent: DIDLContent) {
        manager.upnpActionCallback?.browseReceived(didlContent)
    }

    override fun failure(invocation: ActionInvocation<out Service<*, *>>?, operation: UpnpResponse?, defaultMsg: String?) {
        // Failures are reported under code 10 with the library's default message, which may be
        // null.
        manager.upnpActionCallback?.onFailure(10, defaultMsg)
    }

    override fun updateStatus(status: Browse.Status) {
        manager.upnpActionCallback?.browseUpdateStatus(status)
    }
}

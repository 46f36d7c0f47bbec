// Stand-in for Cling's org.fourthline.cling.support.contentdirectory.callback.Browse: jUPnP's Browse, with its Status re-declared here because a type alias can't reach a nested class.
package org.fourthline.cling.support.contentdirectory.callback

import org.fourthline.cling.model.meta.Service
import org.fourthline.cling.support.model.BrowseFlag
import org.fourthline.cling.support.model.SortCriterion

abstract class Browse(
    service: Service<*, *>, containerId: String, flag: BrowseFlag, filter: String, firstResult: Long, maxResults: Long?, vararg orderBy: SortCriterion
) : org.jupnp.support.contentdirectory.callback.Browse(service, containerId, flag, filter, firstResult, maxResults, *orderBy) {

    enum class Status { NO_CONTENT, LOADING, OK }

    final override fun updateStatus(status: org.jupnp.support.contentdirectory.callback.Browse.Status) = updateStatus(Status.valueOf(status.name))

    abstract fun updateStatus(status: Status)
}

/*
 * Answers Browse for one flat container that is rebuilt on each call from the AV transport's
 * received list, found through the registry of the owning UpnpDMSService. A METADATA browse
 * returns the root folder itself with its child count, and any other flag lists a page of items.
 * Item IDs are 1-based list positions, so they stay stable as new URIs are appended. Any object ID
 * other than "0" is rejected, so single items cannot be browsed.
 */
package com.calravex.clingupnp.dms

import com.calravex.clingupnp.UpnpDMSService
import org.fourthline.cling.model.types.UDAServiceType
import org.fourthline.cling.support.contentdirectory.AbstractContentDirectoryService
import org.fourthline.cling.support.contentdirectory.ContentDirectoryErrorCode
import org.fourthline.cling.support.contentdirectory.ContentDirectoryException
import org.fourthline.cling.support.contentdirectory.DIDLParser
import org.fourthline.cling.support.model.BrowseFlag
import org.fourthline.cling.support.model.BrowseResult
import org.fourthline.cling.support.model.DIDLContent
import org.fourthline.cling.support.model.ProtocolInfo
import org.fourthline.cling.support.model.Res
import org.fourthline.cling.support.model.SortCriterion
import org.fourthline.cling.support.model.container.StorageFolder
import org.fourthline.cling.support.model.item.ImageItem

/**
 * The receiver's content: one root container ("0") holding, as items "1", "2", ..., the media URIs
 * this device's AV transport has been given.
 */
class ContentDirectoryService(private val service: UpnpDMSService) : AbstractContentDirectoryService() {

    override fun browse(objectID: String?, browseFlag: BrowseFlag?, filter: String?, firstResult: Long, maxResults: Long, orderby: Array<out SortCriterion>?): BrowseResult {
        if (objectID != "0") throw ContentDirectoryException(ContentDirectoryErrorCode.NO_SUCH_OBJECT, "No object $objectID")
        // The snapshot is taken once, so the page and the totals agree even if a URI arrives
        // during the call.
        val held = held()
        val didl = DIDLContent()
        if (browseFlag == BrowseFlag.METADATA) {
            // Parent "-1" marks the root in DIDL, and the child count is the number of URIs held.
            didl.addContainer(StorageFolder("0", "-1", "Received", null, held.size, null))
            return BrowseResult(DIDLParser().generate(didl), 1, 1)
        }
        // A requested count of 0 means all.
        val page = held.withIndex().drop(firstResult.toInt()).let { if (maxResults > 0) it.take(maxResults.toInt()) else it }
        page.forEach { (i, uri) ->
            didl.addItem(ImageItem("${i + 1}", "0", uri, null, Res(ProtocolInfo("http-get:*:*:*"), null, uri)))
        }
        // The counts are the number returned on this page and the total held, 2 and 5 in the
        // example above.
        return BrowseResult(DIDLParser().generate(didl), page.size.toLong(), held.size.toLong())
    }

    /** The URIs kept by the AV transport of this service's published device. */
    private fun held(): List<String> = service.upnpService.registry.localDevices.firstNotNullOfOrNull {
        // toList copies the list, so later appends do not change a browse already under way.
        it.findService(UDAServiceType("AVTransport"))?.manager?.implementation as? AVTransportService
    }?.received?.toList().orEmpty()
}

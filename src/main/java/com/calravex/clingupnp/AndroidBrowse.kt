package com.calravex.clingupnp

import org.fourthline.cling.model.meta.Service
import org.fourthline.cling.support.contentdirectory.callback.Browse
import org.fourthline.cling.support.model.BrowseFlag
import org.fourthline.cling.support.model.SortCriterion

/**
 * Browse with defaults for what callers leave out: every property ("*"), from the first result,
 * and the default page size when maxResults is null.
 */
abstract class AndroidBrowse(
    service: Service<*, *>,
    containerId: String,
    flag: BrowseFlag,
    filter: String = "*",
    firstResult: Long = 0,
    maxResults: Long? = null,
    vararg orderBy: SortCriterion
) : Browse(service, containerId, flag, filter, firstResult, maxResults, *orderBy)

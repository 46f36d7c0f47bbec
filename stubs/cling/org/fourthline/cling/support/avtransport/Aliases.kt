// Stand-in for Cling's org.fourthline.cling.support.avtransport names: the same classes in jUPnP (org.jupnp.support.avtransport), which is Cling under another package.
package org.fourthline.cling.support.avtransport

typealias AbstractAVTransportService = org.jupnp.support.avtransport.AbstractAVTransportService
typealias AVTransportException = org.jupnp.support.avtransport.AVTransportException
typealias AVTransportErrorCode = org.jupnp.support.avtransport.AVTransportErrorCode

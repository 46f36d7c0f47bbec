// Stand-in for Cling's org.fourthline.cling.support.contentdirectory names: the same classes in jUPnP (org.jupnp.support.contentdirectory), which is Cling under another package.
package org.fourthline.cling.support.contentdirectory

typealias AbstractContentDirectoryService = org.jupnp.support.contentdirectory.AbstractContentDirectoryService
typealias ContentDirectoryException = org.jupnp.support.contentdirectory.ContentDirectoryException
typealias ContentDirectoryErrorCode = org.jupnp.support.contentdirectory.ContentDirectoryErrorCode
typealias DIDLParser = org.jupnp.support.contentdirectory.DIDLParser

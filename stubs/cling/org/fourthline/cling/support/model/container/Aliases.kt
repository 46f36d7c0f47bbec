// Stand-in for Cling's org.fourthline.cling.support.model.container names: the same classes in jUPnP (org.jupnp.support.model.container), which is Cling under another package.
package org.fourthline.cling.support.model.container

typealias StorageFolder = org.jupnp.support.model.container.StorageFolder

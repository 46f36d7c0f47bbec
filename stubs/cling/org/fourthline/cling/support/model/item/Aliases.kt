// Stand-in for Cling's org.fourthline.cling.support.model.item names: the same classes in jUPnP (org.jupnp.support.model.item), which is Cling under another package.
package org.fourthline.cling.support.model.item

typealias ImageItem = org.jupnp.support.model.item.ImageItem

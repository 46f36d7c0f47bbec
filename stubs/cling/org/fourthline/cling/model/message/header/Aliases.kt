// Stand-in for Cling's org.fourthline.cling.model.message.header names: the same classes in jUPnP (org.jupnp.model.message.header), which is Cling under another package.
package org.fourthline.cling.model.message.header

typealias UDAServiceTypeHeader = org.jupnp.model.message.header.UDAServiceTypeHeader

// Stand-in for Cling's org.fourthline.cling.model.message names: the same classes in jUPnP (org.jupnp.model.message), which is Cling under another package.
package org.fourthline.cling.model.message

typealias UpnpResponse = org.jupnp.model.message.UpnpResponse

// Stand-in for Cling's org.fourthline.cling.support.avtransport.callback names: the same classes in jUPnP (org.jupnp.support.avtransport.callback), which is Cling under another package.
package org.fourthline.cling.support.avtransport.callback

typealias Play = org.jupnp.support.avtransport.callback.Play
typealias Pause = org.jupnp.support.avtransport.callback.Pause
typealias Stop = org.jupnp.support.avtransport.callback.Stop
typealias Seek = org.jupnp.support.avtransport.callback.Seek
typealias SetAVTransportURI = org.jupnp.support.avtransport.callback.SetAVTransportURI

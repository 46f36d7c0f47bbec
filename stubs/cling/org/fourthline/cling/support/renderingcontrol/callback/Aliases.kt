// Stand-in for Cling's org.fourthline.cling.support.renderingcontrol.callback names: the same classes in jUPnP (org.jupnp.support.renderingcontrol.callback), which is Cling under another package.
package org.fourthline.cling.support.renderingcontrol.callback

typealias SetMute = org.jupnp.support.renderingcontrol.callback.SetMute
typealias SetVolume = org.jupnp.support.renderingcontrol.callback.SetVolume

// Stand-in for Cling's org.fourthline.cling.support.renderingcontrol names: the same classes in jUPnP (org.jupnp.support.renderingcontrol), which is Cling under another package.
package org.fourthline.cling.support.renderingcontrol

typealias AbstractAudioRenderingControl = org.jupnp.support.renderingcontrol.AbstractAudioRenderingControl
typealias RenderingControlException = org.jupnp.support.renderingcontrol.RenderingControlException

// Stand-in for Cling's org.fourthline.cling.controlpoint names: the same classes in jUPnP (org.jupnp.controlpoint), which is Cling under another package.
package org.fourthline.cling.controlpoint

typealias ControlPoint = org.jupnp.controlpoint.ControlPoint
typealias ActionCallback = org.jupnp.controlpoint.ActionCallback

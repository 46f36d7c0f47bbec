// Stand-in for Cling's org.fourthline.cling.model.action names: the same classes in jUPnP (org.jupnp.model.action), which is Cling under another package.
package org.fourthline.cling.model.action

typealias ActionInvocation<S> = org.jupnp.model.action.ActionInvocation<S>

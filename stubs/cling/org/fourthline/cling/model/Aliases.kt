// Stand-in for Cling's org.fourthline.cling.model names: the same classes in jUPnP (org.jupnp.model), which is Cling under another package.
package org.fourthline.cling.model

typealias DefaultServiceManager<T> = org.jupnp.model.DefaultServiceManager<T>
typealias ModelUtil = org.jupnp.model.ModelUtil

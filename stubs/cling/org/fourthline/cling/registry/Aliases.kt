// Stand-in for Cling's org.fourthline.cling.registry names: the same classes in jUPnP (org.jupnp.registry), which is Cling under another package.
package org.fourthline.cling.registry

typealias Registry = org.jupnp.registry.Registry
typealias DefaultRegistryListener = org.jupnp.registry.DefaultRegistryListener

// Stand-in for Cling's org.fourthline.cling names: the same classes in jUPnP (org.jupnp), which is Cling under another package.
package org.fourthline.cling

typealias UpnpService = org.jupnp.UpnpService
typealias UpnpServiceImpl = org.jupnp.UpnpServiceImpl
typealias DefaultUpnpServiceConfiguration = org.jupnp.DefaultUpnpServiceConfiguration

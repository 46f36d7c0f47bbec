// Stand-in for Cling's org.fourthline.cling.model.meta names: the same classes in jUPnP (org.jupnp.model.meta), which is Cling under another package.
package org.fourthline.cling.model.meta

typealias Device<DI, D, S> = org.jupnp.model.meta.Device<DI, D, S>
typealias Service<D, S> = org.jupnp.model.meta.Service<D, S>
typealias RemoteDevice = org.jupnp.model.meta.RemoteDevice
typealias LocalDevice = org.jupnp.model.meta.LocalDevice
typealias LocalService<T> = org.jupnp.model.meta.LocalService<T>
typealias DeviceDetails = org.jupnp.model.meta.DeviceDetails
typealias DeviceIdentity = org.jupnp.model.meta.DeviceIdentity

// Stand-in for Cling's org.fourthline.cling.model.types names: the same classes in jUPnP (org.jupnp.model.types), which is Cling under another package.
package org.fourthline.cling.model.types

typealias UDADeviceType = org.jupnp.model.types.UDADeviceType
typealias UDAServiceType = org.jupnp.model.types.UDAServiceType
typealias UDN = org.jupnp.model.types.UDN
typealias UnsignedIntegerFourBytes = org.jupnp.model.types.UnsignedIntegerFourBytes
typealias UnsignedIntegerTwoBytes = org.jupnp.model.types.UnsignedIntegerTwoBytes
typealias ErrorCode = org.jupnp.model.types.ErrorCode

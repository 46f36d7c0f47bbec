// Stand-in for Cling's org.fourthline.cling.support.model names: the same classes in jUPnP (org.jupnp.support.model), which is Cling under another package.
package org.fourthline.cling.support.model

/**
 * Aliases, not subclasses: values pass between code using these names and jUPnP's without
 * conversion.
 */
typealias BrowseFlag = org.jupnp.support.model.BrowseFlag
typealias BrowseResult = org.jupnp.support.model.BrowseResult
typealias DIDLContent = org.jupnp.support.model.DIDLContent
typealias SortCriterion = org.jupnp.support.model.SortCriterion
typealias MediaInfo = org.jupnp.support.model.MediaInfo
typealias PositionInfo = org.jupnp.support.model.PositionInfo
typealias TransportInfo = org.jupnp.support.model.TransportInfo
typealias TransportState = org.jupnp.support.model.TransportState
typealias TransportSettings = org.jupnp.support.model.TransportSettings
typealias TransportAction = org.jupnp.support.model.TransportAction
typealias DeviceCapabilities = org.jupnp.support.model.DeviceCapabilities
typealias StorageMedium = org.jupnp.support.model.StorageMedium
typealias SeekMode = org.jupnp.support.model.SeekMode
typealias Channel = org.jupnp.support.model.Channel
typealias Res = org.jupnp.support.model.Res
typealias ProtocolInfo = org.jupnp.support.model.ProtocolInfo

// Stand-in for Cling's org.fourthline.cling.binding.annotations names: the same classes in jUPnP (org.jupnp.binding.annotations), which is Cling under another package.
package org.fourthline.cling.binding.annotations

typealias AnnotationLocalServiceBinder = org.jupnp.binding.annotations.AnnotationLocalServiceBinder

// Stand-in for Mojito (net.mikaelzero.mojito): the start-up call; nothing in the app opens Mojito's viewer, so the settings given are not kept.
package net.mikaelzero.mojito

import net.mikaelzero.mojito.interfaces.IMojitoConfig
import net.mikaelzero.mojito.loader.glide.GlideImageLoader
import net.mikaelzero.mojito.view.sketch.SketchImageLoadFactory

object Mojito {
    fun initialize(imageLoader: GlideImageLoader, imageViewFactory: SketchImageLoadFactory, config: IMojitoConfig) {}
}

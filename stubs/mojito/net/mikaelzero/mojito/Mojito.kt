// Stand-in for Mojito (net.mikaelzero.mojito): keeps the image loader, view factory and config given at start-up.
package net.mikaelzero.mojito

import net.mikaelzero.mojito.interfaces.IMojitoConfig
import net.mikaelzero.mojito.loader.glide.GlideImageLoader
import net.mikaelzero.mojito.view.sketch.SketchImageLoadFactory

object Mojito {
    lateinit var imageLoader: GlideImageLoader
    lateinit var imageViewFactory: SketchImageLoadFactory
    lateinit var config: IMojitoConfig

    fun initialize(imageLoader: GlideImageLoader, imageViewFactory: SketchImageLoadFactory, config: IMojitoConfig) {
        this.imageLoader = imageLoader
        this.imageViewFactory = imageViewFactory
        this.config = config
    }
}

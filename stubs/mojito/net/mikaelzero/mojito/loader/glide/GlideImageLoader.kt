// Stand-in for Mojito (net.mikaelzero.mojito): the Glide image loader of the viewer, bound to the application context (Glide.with(context) loads).
package net.mikaelzero.mojito.loader.glide

import android.content.Context

class GlideImageLoader private constructor(val context: Context) {
    companion object {
        fun with(context: Context) = GlideImageLoader(context.applicationContext)
    }
}

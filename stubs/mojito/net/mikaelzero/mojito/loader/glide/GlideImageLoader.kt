// Stand-in for Mojito (net.mikaelzero.mojito): the Glide image loader of the viewer (no state: nothing opens the viewer).
package net.mikaelzero.mojito.loader.glide

import android.content.Context

class GlideImageLoader private constructor() {
    companion object {
        fun with(context: Context) = GlideImageLoader()
    }
}

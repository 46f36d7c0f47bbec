/*
 * Glide bitmap transformation whose disk cache key, equals and hashCode all depend only on the
 * radius, so instances with the same radius share cached results.
 */
package cn.garberio.tangram.core.ui.bindadapter

import android.graphics.Bitmap
import cn.garberio.tangram.core.ext.px
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Glide 圆角: center-crops, then rounds the corners by radius dp.
 */
class GlideRoundTransform(private val radius: Int = 4) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        // radius.px converts dp to pixels, so 4 becomes 12 at density 3.0.
        return TransformationUtils.roundedCorners(pool, bitmap, radius.px)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Including the radius in the key keeps results for different radii apart in the disk
        // cache.
        messageDigest.update("GlideRoundTransform$radius".toByteArray())
    }

    override fun equals(other: Any?) = other is GlideRoundTransform && other.radius == radius

    override fun hashCode() = "GlideRoundTransform$radius".hashCode()
}

/*
 * Checks the data-binding adapters in CustomBindAdapter. The image loaders are checked by reading
 * back the request options that Glide keeps on the ImageView. Each load call replaces the view's
 * request, so the loadPicksCircleRoundOrCropAndAvatarDefaults test reads the options straight
 * after every call. The layout binding, visibility, size, state and text-watcher adapters are
 * checked through the views they change.
 */
package cn.garberio.tangram.core.ui.bindadapter

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import cn.garberio.tangram.core.R
import cn.garberio.tangram.core.databinding.ItemImageBinding
import cn.garberio.tangram.core.ext.px
import cn.garberio.tangram.core.hostActivity
import cn.garberio.tangram.core.ui.bindadapter.CustomBindAdapter.load
import cn.garberio.tangram.core.ui.bindadapter.CustomBindAdapter.loadAvatar
import cn.garberio.tangram.core.ui.bindadapter.CustomBindAdapter.setImageUrl
import cn.garberio.tangram.core.ui.bindadapter.CustomBindAdapter.setWidth
import cn.garberio.tangram.core.ui.bindadapter.CustomBindAdapter.visible
import cn.garberio.tangram.core.ui.items.ImageBean
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.*
import com.bumptech.glide.request.BaseRequestOptions
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class T8BindAdapterTest {
    private val activity by lazy { hostActivity() }

    /** The options of the Glide request the view holds. */
    private fun ImageView.options(): BaseRequestOptions<*> {
        val request = getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)
        return request.javaClass.getDeclaredField("requestOptions").apply { isAccessible = true }.get(request) as BaseRequestOptions<*>
    }

    /**
     * The Bitmap transformation class decides which crop won; it is null if the options have none.
     */
    private fun ImageView.crop() = options().transformations[Bitmap::class.java]?.javaClass

    @Test
    fun imageLayoutBindingLoadsWithDefaultImageAndCenterCrop() {
        val binding = ItemImageBinding.inflate(LayoutInflater.from(activity))
        binding.ivImage.scaleType = ImageView.ScaleType.FIT_CENTER
        // An ImageBean with no URL. The binding is expected to force CENTER_CROP over FIT_CENTER
        // and show the default image resource.
        binding.item = ImageBean(null)
        binding.executePendingBindings()
        assertEquals(ImageView.ScaleType.CENTER_CROP, binding.ivImage.scaleType)
        assertEquals(R.drawable.icon_default_image, shadowOf(binding.ivImage.drawable).createdFromResId)
    }

    @Test
    fun loadPicksCircleRoundOrCropAndAvatarDefaults() {
        val view = ImageView(activity)
        // A null model fails at once, so the view shows the error drawable while the placeholder
        // stays recorded in the options.
        view.load(null, placeholder = R.drawable.ic_camera, error = R.drawable.ic_delete)
        assertEquals(R.drawable.ic_camera, view.options().placeholderId)
        assertEquals(R.drawable.ic_delete, shadowOf(view.drawable).createdFromResId)
        assertEquals(CenterCrop::class.java, view.crop()) // Glide's own crop for a CENTER_CROP view
        // isCircle wins over roundRadius, and a circle defaults its error image to the avatar.
        view.load(null, roundRadius = 8, isCircle = true)
        assertEquals(CircleCrop::class.java to R.drawable.ic_default_avatar, view.crop() to view.options().errorId)
        // A radius together with centre cropping combines the two into a MultiTransformation.
        view.load(null, roundRadius = 8)
        assertEquals(MultiTransformation::class.java, view.crop())
        view.scaleType = ImageView.ScaleType.FIT_XY
        // With isCenterCrop false only RoundedCorners applies, and the view keeps its FIT_XY scale
        // type.
        view.load(null, roundRadius = 8, isCenterCrop = false)
        assertEquals(RoundedCorners::class.java to ImageView.ScaleType.FIT_XY, view.crop() to view.scaleType)
        // loadAvatar defaults to a circle with the avatar placeholder; given a radius it builds a
        // MultiTransformation instead.
        view.loadAvatar(null)
        assertEquals(CircleCrop::class.java to R.drawable.ic_default_avatar, view.crop() to view.options().placeholderId)
        view.loadAvatar(null, roundRadius = 4)
        assertEquals(MultiTransformation::class.java, view.crop())
    }

    @Test
    fun visibilitySizeAndStateAdapters() {
        // visible = false yields INVISIBLE, not GONE, and setWidth(30) stores 30.px in the layout
        // params.
        val view = View(activity).apply { layoutParams = FrameLayout.LayoutParams(1, 1); visible = false; setWidth(30) }
        // A null enabled value is expected to leave the view disabled.
        CustomBindAdapter.setEnabled(view, null)
        CustomBindAdapter.setSelected(view, true)
        CustomBindAdapter.setActivated(view, false)
        assertEquals(listOf(View.INVISIBLE, 30.px, false, true, false),
            listOf(view.visibility, view.layoutParams.width, view.isEnabled, view.isSelected, view.isActivated))
    }

    @Test
    fun urlWithRadiusKeepsTheRoundedCorners() {
        // setImageUrl with a radius uses GlideRoundTransform rather than RoundedCorners.
        val view = ImageView(activity).apply { setImageUrl(null, 8) }
        assertEquals(GlideRoundTransform::class.java, view.crop())
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    fun roundRadiusWithoutCropIsInDp() {
        val view = ImageView(activity).apply { load(null, roundRadius = 8, isCenterCrop = false) }
        val corners = view.options().transformations[Bitmap::class.java]
        // At xxhdpi, density 3, an 8 dp radius becomes 24 px, read from RoundedCorners' private
        // field.
        assertEquals(24, RoundedCorners::class.java.getDeclaredField("roundingRadius").apply { isAccessible = true }.get(corners))
    }

    @Test
    fun editChangeBoundAgainKeepsOneWatcher() {
        val edit = EditText(activity)
        var calls = 0
        // Binding twice on the same EditText and then editing once gives one call, so the second
        // binding replaces the first watcher.
        repeat(2) { CustomBindAdapter.editChange(edit) { _, _, _, _ -> calls++ } }
        edit.setText("a")
        assertEquals(1, calls)
    }
}

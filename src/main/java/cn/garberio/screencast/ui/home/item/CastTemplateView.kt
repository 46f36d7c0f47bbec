/*
 * Fills a data-bound template layout (a background image, a title and a subtitle) from a
 * CastTemplateBean, scaling sizes and margins by a rate, and can return the result as a bitmap.
 * CastTemplateView inflates the layout into itself once and renders again in view mode on every
 * templateBean assignment. The companion functions take any binding, so a binding that is not on
 * screen can be filled and captured as a Bitmap. configTemplate sizes the container, loads the
 * image and hands text to configTitle, then applies colors, fonts, gravity and margins.
 * configTitle computes its own rate from the same flags, so both scale alike.
 */
package cn.garberio.screencast.ui.home.item

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.databinding.DataBindingUtil
import cn.garberio.screencast.R
import cn.garberio.screencast.bean.CastTemplateBean
import cn.garberio.screencast.databinding.ItemHomeTemplateBinding
import cn.garberio.tangram.core.ext.px
import cn.garberio.tangram.core.ui.bindadapter.CustomBindAdapter
import cn.garberio.tangram.core.ui.bindadapter.CustomBindAdapter.load
import cn.garberio.tangram.core.ui.customview.flowlayout.FlowLayout
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.ScreenUtils
import java.util.Locale
import kotlin.math.floor

class CastTemplateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : FlowLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Inflated with attachToRoot true in init, so the template layout becomes a child of this
     * FlowLayout and exists before any templateBean is assigned.
     */
    private val binding: ItemHomeTemplateBinding

    init {
        binding = DataBindingUtil.inflate<ItemHomeTemplateBinding>(
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater),
            R.layout.item_home_template,
            this,
            true
        )
    }

    /**
     * Each assignment renders again in view mode with real titles rather than placeholders;
     * assigning null returns early and leaves the previous content on screen.
     */
    var templateBean: CastTemplateBean? = null
        set(value) {
            field = value
            configTemplate(value, binding, false, true)
        }

    /**
     * Refreshes only the title and subtitle text, sizes and visibility, using the current bean in
     * view mode; colors, fonts and margins stay as configTemplate left them.
     */
    fun configTitle() {
        configTitle(templateBean, binding, false, true)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    companion object {
        /**
         * Returns a bitmap only when binding is non-null and isView is false; in view mode, or
         * with a null template or binding, it returns null.
         */
        fun configTemplate(
            template: CastTemplateBean?,
            binding: ItemHomeTemplateBinding?,
            isTemplate: Boolean = true,
            isView: Boolean = false,
            isCreate: Boolean = false
        ): Bitmap? {
            template ?: return null
            binding?.also { binding->
                var rate = if (isView) {
                    // Scales the template to a 345-unit-wide view; a missing width counts as 1920,
                    // giving a rate of 345/1920 ≈ 0.1797.
                    345.0 / (template.width ?: 1920)
                } else {
                    1.0
                }
                if(isCreate){
                    // isCreate overrides both other rates; on a screen density of 2.0 the rate is
                    // 0.5, so a width of 1920 becomes 960 before .px.
                    rate = 1.0 / ScreenUtils.getScreenDensity()
                }
                // Floors rather than rounds: a margin of 100 at rate 0.1797 gives 17.97, which
                // becomes 17.
                fun Int.toRate() = floor(this * rate).toInt()

                // In view mode the container fills its parent; otherwise it takes the template's
                // own size, defaulting to 1920 by 1080, scaled by the rate.
                binding.containerView.layoutParams = LinearLayoutCompat.LayoutParams(
                    if (isView) LayoutParams.MATCH_PARENT else (template.width ?: 1920).toRate().px,
                    if (isView) LayoutParams.MATCH_PARENT else (template.height ?: 1080).toRate().px
                )

                // Any value starting with "http" (so https too) goes through the load extension;
                // anything else is looked up as a drawable resource name. A null img leaves the
                // previous image in place.
                template.img?.let {
                    if (it.startsWith("http")) {
                        binding.ivIcon.load(template.img)
                    } else {
                        binding.ivIcon.setImageDrawable(
                            ResourceUtils.getDrawable(
                                ResourceUtils.getDrawableIdByName(it)
                            )
                        )
                    }
                }

                // Text and text sizes are set before the styling below, and the same flags go
                // through so both functions derive the same rate.
                configTitle(template, binding, isTemplate, isView, isCreate)

                template.titleParams?.apply {
                    textColor?.let {
                        binding.tvTitle.setTextColor(ColorUtils.string2Int(it))
                    }
                    // Only "left" and "right" are matched; any other value, including a different
                    // letter case, centers the text.
                    textAlignment?.let {
                        binding.tvTitle.textAlignment = when (it) {
                            "left" -> View.TEXT_ALIGNMENT_TEXT_START
                            "right" -> View.TEXT_ALIGNMENT_TEXT_END
                            else -> View.TEXT_ALIGNMENT_CENTER
                        }
                    }
                    // When the font asset cannot be created, the failure branch falls back to the
                    // default typeface in bold or normal by textStyle; after a successful load,
                    // textStyle is ignored.
                    kotlin.runCatching {
                        val typeface = Typeface.createFromAsset(
                            ActivityUtils.getTopActivity().assets,
                            "font/${fontFamily ?: ""}.ttf"
                        )
                        binding.tvTitle.typeface = typeface
                    }.onFailure {
                        textStyle?.let { style ->
                            binding.tvTitle.setTypeface(
                                null,
                                if (style == "bold") Typeface.BOLD else Typeface.NORMAL
                            )
                        }
                    }
                }
                template.subTitleParams?.apply {
                    textColor?.let {
                        binding.tvSubtitle.setTextColor(ColorUtils.string2Int(it))
                    }
                    textAlignment?.let {
                        binding.tvSubtitle.textAlignment = when (it) {
                            "left" -> View.TEXT_ALIGNMENT_TEXT_START
                            "right" -> View.TEXT_ALIGNMENT_TEXT_END
                            else -> View.TEXT_ALIGNMENT_CENTER
                        }
                    }
                    kotlin.runCatching {
                        val typeface = Typeface.createFromAsset(
                            ActivityUtils.getTopActivity().assets,
                            "font/${fontFamily ?: ""}.ttf"
                        )
                        binding.tvSubtitle.typeface = typeface
                    }.onFailure {
                        textStyle?.let { style ->
                            binding.tvSubtitle.setTypeface(
                                null,
                                if (style == "bold") Typeface.BOLD else Typeface.NORMAL
                            )
                        }
                    }
                }
                // Lowercasing with Locale.ROOT makes the match ignore case whatever the device
                // locale is.
                binding.textView.gravity = when (template.gravity?.lowercase(Locale.ROOT)) {
                    "left" -> Gravity.START
                    "right" -> Gravity.END
                    "top" -> Gravity.TOP
                    "bottom" -> Gravity.BOTTOM
                    else -> {
                        // This check is case-sensitive, so only an exact "center" alignment
                        // centers the text block; everything else is only vertically centered.
                        if (template.titleParams?.textAlignment == "center") Gravity.CENTER else Gravity.CENTER_VERTICAL
                    }
                }
                // Replacing the subtitle's layout params also sets all its other margins to zero;
                // with no titleSpace, the existing params stay.
                template.titleSpace?.also { spaceDp ->
                    binding.tvSubtitle.layoutParams = LinearLayoutCompat.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT
                    ).also {
                        it.topMargin = spaceDp.toRate().px
                    }
                }
                // Each branch builds fresh params, so any margin a branch does not name ends up as
                // zero; for example "top" ignores bottomMargin.
                when (template.gravity?.lowercase(Locale.ROOT)) {
                    "top" -> {
                        binding.textView.layoutParams = LinearLayoutCompat.LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT
                        ).also {
                            it.topMargin = (template.topMargin ?: 0).toRate().px
                            it.leftMargin = (template.leftMargin ?: 0).toRate().px
                            it.rightMargin = (template.rightMargin ?: 0).toRate().px
                        }
                    }
                    "bottom" -> {
                        binding.textView.layoutParams = LinearLayoutCompat.LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT
                        ).also {
                            it.bottomMargin = (template.bottomMargin ?: 0).toRate().px
                            it.leftMargin = (template.leftMargin ?: 0).toRate().px
                            it.rightMargin = (template.rightMargin ?: 0).toRate().px
                        }
                    }
                    "left" -> {
                        binding.textView.layoutParams = LinearLayoutCompat.LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT
                        ).also {
                            it.leftMargin = (template.leftMargin ?: 0).toRate().px
                            it.topMargin = (template.topMargin ?: 0).toRate().px
                            it.bottomMargin = (template.bottomMargin ?: 0).toRate().px
                        }
                    }
                    "right" -> {
                        binding.textView.layoutParams = LinearLayoutCompat.LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT
                        ).also {
                            it.rightMargin = (template.rightMargin ?: 0).toRate().px
                            it.topMargin = (template.topMargin ?: 0).toRate().px
                            it.bottomMargin = (template.bottomMargin ?: 0).toRate().px
                        }
                    }
                    else -> {
                        // Without a recognized gravity, only the horizontal margins are applied.
                        binding.textView.layoutParams = LinearLayoutCompat.LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT
                        ).also {
                            it.leftMargin = (template.leftMargin ?: 0).toRate().px
                            it.rightMargin = (template.rightMargin ?: 0).toRate().px
                        }
                    }
                }

                // Only a template rendered off-screen is turned into a bitmap
                if (!isView) {
                    return ConvertUtils.view2Bitmap(binding.root)
                }
            }

            // Reached in view mode or when binding is null.
            return null
        }

        /**
         * isView has no default, so every caller must choose the rate mode; the rate formula has
         * to match configTemplate's for the text to scale like the layout.
         */
        fun configTitle(
            template: CastTemplateBean?,
            binding: ItemHomeTemplateBinding?,
            isTemplate: Boolean = true,
            isView: Boolean,
            isCreate: Boolean = false
        ) {
            if (binding == null || template == null) {
                return
            }

            var rate = if (isView) {
                345.0 / (template.width ?: 1920)
            } else {
                1.0
            }
            if(isCreate){
                rate = 1.0 / ScreenUtils.getScreenDensity()
            }
            fun Int.toRate() = floor(this * rate).toInt()

            binding.tvTitle.apply {
                val params = template.titleParams

                val wrap = params?.wrap ?: false
                // When isTemplate is true, the placeholder is shown even if a real title exists; a
                // blank title also falls back to the placeholder.
                val content = if (template.title.isNullOrBlank() || isTemplate) {
                    template.titlePlaceholder ?: ""
                } else {
                    template.title ?: ""
                }
                // Splits the text into pieces of chunked characters (15 by default); with wrap a
                // 20-character title becomes 15 characters, a newline, then 5, and without wrap
                // the pieces join back into the original string.
                text = content.chunked(params?.chunked ?: 15)
                    .joinToString(separator = if (wrap) "\n" else "")

                // Only wrapped text longer than one chunk gets two lines and chunkedTextSize, so a
                // title of exactly 15 characters stays on one line; a missing size gives 0f, and a
                // textSize of 60 at rate 0.1797 becomes 10.
                if (content.length > (params?.chunked ?: 15) && wrap) {
                    binding.tvTitle.maxLines = 2
                    binding.tvTitle.textSize = params?.chunkedTextSize?.toRate()?.toFloat() ?: 0f
                } else {
                    binding.tvTitle.maxLines = 1
                    binding.tvTitle.textSize = params?.textSize?.toRate()?.toFloat() ?: 0f
                }

                // Hidden when both title and placeholder are empty, so the layout does not keep
                // space for an empty line.
                CustomBindAdapter.setVisibleOrGone(binding.tvTitle, !binding.tvTitle.text.isNullOrEmpty())
            }

            binding.tvSubtitle.apply {
                val params = template.subTitleParams

                val wrap = params?.wrap ?: false
                // The trailing elvis covers the whole if, so a null from either branch becomes an
                // empty string.
                val content = if (template.subTitle.isNullOrBlank() || isTemplate) {
                    template.subTitlePlaceholder
                } else {
                    template.subTitle
                } ?: ""

                text = content.chunked(params?.chunked ?: 15)
                    .joinToString(separator = if (wrap) "\n" else "")

                if (content.length > (params?.chunked ?: 15) && wrap) {
                    binding.tvSubtitle.maxLines = 2
                    binding.tvSubtitle.textSize = params?.chunkedTextSize?.toRate()?.toFloat() ?: 0f
                } else {
                    binding.tvSubtitle.maxLines = 1
                    binding.tvSubtitle.textSize = params?.textSize?.toRate()?.toFloat() ?: 0f
                }

                // Same rule as the title: an empty subtitle is hidden.
                CustomBindAdapter.setVisibleOrGone(binding.tvSubtitle, !binding.tvSubtitle.text.isNullOrEmpty())
            }
        }

    }



}

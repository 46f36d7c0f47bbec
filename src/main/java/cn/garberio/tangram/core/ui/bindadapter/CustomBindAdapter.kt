/*
 * Supplies data-binding adapters that turn layout attributes into calls on Android views. They
 * cover text-change callbacks for EditText, size and visibility setters, the enabled, selected and
 * activated flags, and Glide image loading. Every adapter sits in one object and is marked
 * @JvmStatic, so generated binding code can call it as a static method. The image adapters each
 * build a Glide request from the view, attach placeholder or error drawables and transformations,
 * then load into that same ImageView. loadAvatar only forwards to load with avatar defaults, and
 * sizes and radii pass through px before use.
 */
package cn.garberio.tangram.core.ui.bindadapter

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import androidx.databinding.adapters.ListenerUtil
import cn.garberio.tangram.core.R
import cn.garberio.tangram.core.ext.px
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions

/**
 * Maps the android:enabled, android:selected and android:activated attributes on View to methods
 * named enabled, selected and activated.
 */
@BindingMethods(
    BindingMethod(type = View::class, attribute = "android:enabled", method = "enabled"),
    BindingMethod(type = View::class, attribute = "android:selected", method = "selected"),
    BindingMethod(type = View::class, attribute = "android:activated", method = "activated")
)
object CustomBindAdapter {

    @JvmStatic
    @BindingAdapter("editChange")
    fun editChange(
        editText: EditText, onTextChanged: (text: CharSequence?, start: Int, before: Int, count: Int) -> Unit
        = { _, _, _, _ -> }
    ) {
        // A new binding call replaces the watcher of the previous one. Only onTextChanged is
        // forwarded.
        val watcher = object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Forwards each change to the bound lambda; when no lambda is bound, the default
                // does nothing.
                onTextChanged(s, start, before, count)
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
        }
        // trackListener stores the new watcher in the view tag under R.id.editChange and returns
        // the one stored before, if any, and that one is then removed.
        ListenerUtil.trackListener(editText, watcher, R.id.editChange)?.let { editText.removeTextChangedListener(it) }
        editText.addTextChangedListener(watcher)
    }

    @BindingAdapter("height")
    @JvmStatic
    fun View.setHeight(dimen: Int) {
        // layoutParams must already be set, for example by inflation inside a parent; if it is
        // null, assigning height throws. Reassigning the changed params makes the view request a
        // new layout.
        val layoutParams = layoutParams
        // The bound value goes through px before it is stored, so layouts pass an unconverted
        // number.
        layoutParams.height = dimen.px
        setLayoutParams(layoutParams)
    }

    @BindingAdapter("width")
    @JvmStatic
    fun View.setWidth(dimen: Int) {
        // Same steps as setHeight, applied to width, with the same need for existing layout
        // params.
        val layoutParams = layoutParams
        layoutParams.width = dimen.px
        setLayoutParams(layoutParams)
    }


    @JvmStatic
    @set:BindingAdapter("visible")
    var View.visible: Boolean
        get() = visibility == View.VISIBLE
        set(value) {
            // INVISIBLE keeps the view's space in the layout. The getter reports false for both
            // INVISIBLE and GONE.
            visibility = if (value) View.VISIBLE else View.INVISIBLE
        }

    @JvmStatic
    @set:BindingAdapter("visibleOrGone")
    var View.visibleOrGone: Boolean
        get() = visibility == View.VISIBLE
        set(value) {
            // GONE removes the view from layout, unlike visible, which keeps its space.
            visibility = if (value) View.VISIBLE else View.GONE
        }

    /**
     * visibleOrGone in the call form setVisibleOrGone(view, visible)
     */
    @JvmStatic
    @JvmName("setVisibleOrGoneOf")
    fun setVisibleOrGone(view: View, visible: Boolean) {
        // Goes through the extension property setter, so both paths share the same VISIBLE or GONE
        // rule.
        view.visibleOrGone = visible
    }

    @BindingAdapter(value = ["resId"])
    @JvmStatic
    fun ImageView.setResId(resId: Int?) {
        // A null resId leaves the current image unchanged rather than clearing it.
        resId?.let { setImageResource(it) }
    }

    @BindingAdapter(value = ["imageUrl"])
    @JvmStatic
    @Deprecated(message = "已弃用，后续版本将移除", replaceWith = ReplaceWith(expression = "load(url)"))
    fun ImageView.setImageUrl(url: String?) {
        // If loading fails, icon_default_image is shown; a null url takes the same path.
        Glide.with(this)
            .load(url)
            .apply(RequestOptions.errorOf(R.drawable.icon_default_image))
            .centerCrop()
            .into(this)
    }

    @BindingAdapter("imageUrl", "radius")
    @JvmStatic
    @Deprecated(message = "已弃用，后续版本将移除", replaceWith = ReplaceWith(expression = "load(url)"))
    fun ImageView.setImageUrl(
        url: String?,
        radius: Int
    ) {
        // GlideRoundTransform crops as well; a centerCrop after it would replace the corners.
        Glide.with(this)
            .load(url)
            .centerCrop()
            .apply(
                RequestOptions.bitmapTransform(GlideRoundTransform(radius))
                    .error(R.drawable.icon_default_image))
            .into(this)
    }

    @BindingAdapter(value = ["imageAny"])
    @JvmStatic
    @Deprecated(message = "已弃用，后续版本将移除", replaceWith = ReplaceWith(expression = "load(url)"))
    fun ImageView.setImageAny(url: Any?) {
        Glide.with(this)
            .load(url)
            .apply(RequestOptions.errorOf(R.drawable.icon_default_image))
            .centerCrop()
            .into(this)
    }

    @BindingAdapter(value = ["avatarUrl"])
    @JvmStatic
    @Deprecated(message = "已弃用，后续版本将移除", replaceWith = ReplaceWith(expression = "load(url)"))
    fun ImageView.setAvatarUrl(url: String?) {
        // ic_default_avatar shows while loading, and the CircleCrop options are applied last.
        Glide.with(this)
            .load(url)
            .placeholder(R.drawable.ic_default_avatar)
            .centerCrop()
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(this)
    }

    @BindingAdapter(
        value = ["imageUrl", "roundRadius", "isCircle", "isCenterCrop", "isCrossFade", "placeholder", "error"],
        requireAll = false
    )
    @JvmStatic
    fun ImageView.load(
        url: Any?,
        roundRadius: Int = 0,
        isCircle: Boolean = false,
        isCenterCrop: Boolean? = true,
        isCrossFade: Boolean = false,
        placeholder: Int? = R.drawable.icon_default_image,
        error: Int? = R.drawable.icon_default_image
    ) {

        // A null isCenterCrop from binding is treated as true.
        val centerCrop = isCenterCrop ?: true
        val options = RequestOptions()
            .placeholder(placeholder ?: R.drawable.icon_default_image)
            .error(error ?: R.drawable.icon_default_image)
        // The view's scaleType is only changed to CENTER_CROP, never reset when centerCrop is
        // false.
        if (centerCrop && scaleType != ImageView.ScaleType.CENTER_CROP) {
            scaleType = ImageView.ScaleType.CENTER_CROP
        }

        when {
            // isCircle takes priority over roundRadius, and it replaces any caller placeholder or
            // error with the avatar drawable.
            isCircle -> {
                options.placeholder(R.drawable.ic_default_avatar)
                options.error(R.drawable.ic_default_avatar)
                options.transform(CircleCrop())
            }
            // Any non-zero radius, even a negative one, takes this branch. For example,
            // roundRadius 8 with centerCrop crops first, then rounds the corners by 8.px on the
            // cropped bitmap.
            roundRadius != 0 -> if (centerCrop) {
                options.transform(CenterCrop(), RoundedCorners(roundRadius.px))
            } else {
                options.transform(RoundedCorners(roundRadius.px))
            }
        }

        val builder = Glide.with(this)
            .load(url)
            .apply(options)
        // A cross-fade is added only on request; otherwise Glide's default transition applies.
        if (isCrossFade) {
            builder.transition(DrawableTransitionOptions.withCrossFade())
        }
        builder.into(this)
    }

    fun ImageView.loadAvatar(
        url: Any?,
        roundRadius: Int = 0,
        isCircle: Boolean = true,
        isCenterCrop: Boolean? = true,
        isCrossFade: Boolean = false,
        placeholder: Int? = R.drawable.ic_default_avatar,
        error: Int? = R.drawable.ic_default_avatar
    ) {
        // A positive radius turns the circle off, so loadAvatar(url, 8) gives rounded corners. A
        // zero or negative radius keeps isCircle.
        this.load(url, roundRadius, if(roundRadius>0) false else  isCircle, isCenterCrop, isCrossFade, placeholder, error)
    }

    @JvmStatic
    @BindingAdapter("android:enabled")
    fun setEnabled(v: View, enable: Boolean?) {
        // A null from binding counts as false, so the view ends up disabled.
        v.isEnabled = enable == true
    }

    @JvmStatic
    @BindingAdapter("selected")
    fun setSelected(v: View, selected: Boolean?) {
        // Bound through the unprefixed selected attribute; null clears the selected state.
        v.isSelected = selected == true
    }

    @JvmStatic
    @BindingAdapter("activated")
    fun setActivated(v: View, activated: Boolean?) {
        // Bound through the unprefixed activated attribute; null clears the activated state.
        v.isActivated = activated == true
    }

}

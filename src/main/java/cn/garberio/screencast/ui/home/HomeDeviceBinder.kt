/*
 * Binds one device row: reuses the holder's cached ItemHomeDeviceBinding or creates one from the
 * item view, hides the divider on the first row, and shows the device's friendly name.
 */
package cn.garberio.screencast.ui.home

import android.view.View
import cn.garberio.screencast.databinding.ItemHomeDeviceBinding
import cn.garberio.tangram.core.ui.bindadapter.CustomBindAdapter
import com.drake.brv.BindingAdapter
import org.fourthline.cling.model.meta.Device

object HomeDeviceBinder : (BindingAdapter.BindingViewHolder) -> Unit {

    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        // With no cached binding, the generated static bind(View) is called by reflection and
        // stored on the holder, so later binds skip reflection.
        val bind = holder.viewBinding as ItemHomeDeviceBinding?
            ?: (ItemHomeDeviceBinding::class.java.getMethod(
                "bind",
                View::class.java
            ).invoke(null, holder.itemView) as ItemHomeDeviceBinding)
                .apply {
                    holder.viewBinding = this
                }

        // Position 0 hides lineView, so dividers appear only between rows.
        CustomBindAdapter.setVisibleOrGone(bind.lineView, holder.bindingAdapterPosition != 0)

        holder.getModelOrNull<Device<*, *, *>>()?.let {
            // A null friendly name gives an empty title.
            bind.tvTitle.text = it.details.friendlyName ?: ""
        }
    }
}

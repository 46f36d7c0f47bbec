package cn.garberio.screencast.ui.home

import com.drake.brv.BindingAdapter
import org.fourthline.cling.model.meta.Device

/**
 * 选择投屏设备
 */
class DeviceClickListener(private val fragment: HomeFragment) :
    (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        // Rows without a Device model are ignored; selection and searchStatus Selected are set
        // before configDevices runs.
        holder.getModelOrNull<Device<*, *, *>>()?.let {
            fragment.selectDevice = it
            fragment.searchStatus = HomeFragment.Selected
            fragment.configDevices()
        }
    }
}

package cn.garberio.screencast.ui.home

import cn.garberio.tangram.core.ext.toast

import com.drake.net.utils.runMain
import com.calravex.clingupnp.UpnpServiceHelper

import org.fourthline.cling.model.meta.Device
import org.fourthline.cling.model.meta.Service

/**大屏设备搜索回调*/
class DeviceSearchCallback(private val fragment: HomeFragment) : UpnpServiceHelper.UpnpServiceCallback {

    /**
     * Devices reported while the fragment is not searching are ignored.
     */
    override fun deviceAdded(device: Device<*, out Device<*, *, *>, out Service<*, *>>) {
        if(!fragment.isSearching) return
        //过滤掉B站设备
        if (device.identity.toString().contains("bilibili")) {
            return
        }
        if (fragment.deviceList.isNotEmpty()) {
            //移除同名的旧设备
            fragment.deviceList.indexOfLast { it.details.friendlyName == device.details.friendlyName }.let {
                if (it != -1) fragment.deviceList.removeAt(it)
            }
        }

        // The newest device goes to the front of the list.
        fragment.deviceList.add(0,device)
        if (fragment.deviceList.isNotEmpty()) {
            // The toast, status change and list refresh run on the main thread.
            runMain {
                toast("已搜索到" + fragment.deviceList.size + "台设备")
                // Selected and SelectedAndExpand are kept as they are; any other status becomes
                // Searched.
                if (fragment.searchStatus != HomeFragment.SelectedAndExpand && fragment.searchStatus != HomeFragment.Selected) {
                    fragment.searchStatus = HomeFragment.Searched
                }
                fragment.configDevices()
            }
        }

    }

    /**
     * Matches by equality and removes only the last match; unknown devices leave the list and UI
     * untouched. The list is the adapter's, so it changes on the main thread.
     */
    override fun deviceRemoved(device: Device<*, out Device<*, *, *>, out Service<*, *>>) {
        runMain {
            val lastIndexOf = fragment.deviceList.lastIndexOf(device)
            if (lastIndexOf != -1) {
                fragment.deviceList.removeAt(lastIndexOf)
                fragment.configDevices()
            }
        }
    }


}

/*
 * Tracks network capability changes to keep the fragment's wifiName set to the current SSID.
 * Location info is requested so that Wi-Fi transport info can carry the SSID.
 */
package cn.garberio.screencast.ui.home

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import com.blankj.utilcode.util.NetworkUtils

class WifiNetworkCallback(private val fragment: HomeFragment) :
    ConnectivityManager.NetworkCallback(ConnectivityManager.NetworkCallback.FLAG_INCLUDE_LOCATION_INFO) {

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
    }

    override fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities
    ) {
        super.onCapabilitiesChanged(network, networkCapabilities)
        (networkCapabilities.transportInfo as? WifiInfo)?.let {
            // 去掉 SSID 中的引号和尖括号
            val wifiName =
                it.ssid.replace("\"", "").replace("<", "").replace(">", "")
            // A quoted SSID such as "Home" is stored as Home. wifiName is set to null whenever the
            // fragment's networkType is not Wi-Fi.
            fragment.wifiName = if (fragment.networkType == NetworkUtils.NetworkType.NETWORK_WIFI)
                wifiName else null
        }
    }

}

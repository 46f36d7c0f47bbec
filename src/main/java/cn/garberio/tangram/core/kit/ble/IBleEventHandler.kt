/*
 * Callbacks for a BleRssiDevice's connection state and incoming characteristic data; BleManager
 * holds one as mEventHandler and calls onDisconnect when a command write throws.
 */
package cn.garberio.tangram.core.kit.ble

import android.bluetooth.BluetoothGattCharacteristic

interface IBleEventHandler {

    /**
     *
     * 连接失败
     *
     */
    fun onConnectFailed()
    /**
     *
     * 正在连接
     *
     */
    fun onConnecting()
    /**
     *
     * 已连接
     *
     */
    fun onConnected()
    /**
     *
     * 已断开
     *
     */
    fun onDisconnect()

    /**
     *
     * 收到数据
     *
     */
    fun onChanged(device: BleRssiDevice,characteristic: BluetoothGattCharacteristic)

}

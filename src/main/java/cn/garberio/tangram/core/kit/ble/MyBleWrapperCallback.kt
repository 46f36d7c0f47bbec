/*
 * Connects the BLE library's wrapper callback to the shared BleManager.INSTANCE object. Connection
 * events update its device field and call its optional mEventHandler, and characteristic changes
 * are passed to that handler as well. When a device reports ready, notifications are turned on for
 * one fixed pair of UUIDs. On a disconnect or a failed connection, notifications are turned off
 * and the stored device is cleared. Most other overrides only call super and log, and because
 * every handler call uses a safe call, events are dropped silently while mEventHandler is null.
 */
package cn.garberio.tangram.core.kit.ble

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor

import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback
import cn.com.heaton.blelibrary.ble.callback.wrapper.BleWrapperCallback
import cn.com.heaton.blelibrary.ble.utils.UuidUtils

import com.blankj.utilcode.util.LogUtils

import java.util.UUID

class MyBleWrapperCallback : BleWrapperCallback<BleRssiDevice>() {
    /**
     * 数据读取状态回调接口
     *
     * @param device         连接的设备
     * @param characteristic BluetoothGattCharacteristic
     */
    override fun onChanged(device: BleRssiDevice, characteristic: BluetoothGattCharacteristic) {
        super.onChanged(device, characteristic)
        // Only this path passes changed characteristic data to the handler, since the anonymous
        // callback registered in onReady only logs its own onChanged.
        BleManager.INSTANCE.mEventHandler?.onChanged(device, characteristic)
    }

    /**
     * 服务发现后的回调
     *
     * @param device 连接的设备
     * @param gatt   BluetoothGatt
     */
    override fun onServicesDiscovered(device: BleRssiDevice, gatt: BluetoothGatt) {
        super.onServicesDiscovered(device, gatt)
        LogUtils.d("onServicesDiscovered: ")
    }

    /**
     * 连接状态改变的回调
     *
     * @param device 连接的设备
     */
    override fun onConnectionChanged(device: BleRssiDevice) {
        super.onConnectionChanged(device)
        LogUtils.e("onConnectionChanged: $device")
        // The states are checked in this order, and a device that matches none of the three leaves
        // BleManager untouched. In this callback, device is set to a non-null value only in the
        // isConnected branch.
        if (device.isConnected) { //连接成功
            BleManager.INSTANCE.device = device
            BleManager.INSTANCE.mEventHandler?.onConnected()
        } else if (device.isConnecting) {
            // The device is cleared while connecting, so a half-open link is never left as the
            // current device.
            BleManager.INSTANCE.device = null
            BleManager.INSTANCE.mEventHandler?.onConnecting()
        } else if (device.isDisconnected) { //连接失败
            // The handler hears of the failure before notifications are turned off. Because
            // turning them off may throw, both the normal path and the catch path clear device.
            BleManager.INSTANCE.mEventHandler?.onConnectFailed()
            try {
                BleManager.INSTANCE.ble.enableNotify(device, false, null)
                BleManager.INSTANCE.device = null
            } catch (e: Exception) {
                BleManager.INSTANCE.device = null
            }
        }
    }

    /**
     * 连接出现异常时的回调
     *
     * @param device    连接的设备
     * @param errorCode 错误码
     */
    override fun onConnectFailed(device: BleRssiDevice?, errorCode: Int) {
        super.onConnectFailed(device, errorCode)
        // This runs in the reverse order of the disconnect branch: it turns off notifications and
        // clears device first, then calls the handler. The device may be null here and is passed
        // on as it is.
        BleManager.INSTANCE.ble.enableNotify(device, false, null)
        BleManager.INSTANCE.device = null
        BleManager.INSTANCE.mEventHandler?.onConnectFailed()
    }

    /**
     * 开始扫描状态的回调
     */
    override fun onStart() {
        super.onStart()
        LogUtils.d("onStart: ")
    }

    /**
     * 停止扫描状态的回调
     */
    override fun onStop() {
        super.onStop()
        LogUtils.d("onStop: ")
    }

    /**
     * 扫描出内容后的回调
     *
     * @param device     扫描到的设备
     * @param rssi       信号值
     * @param scanRecord 扫描记录
     */
    override fun onLeScan(device: BleRssiDevice, rssi: Int, scanRecord: ByteArray) {
        super.onLeScan(device, rssi, scanRecord)
        LogUtils.e("onLeScan:  " + device.bleName + "  " + device)
    }

    /**
     * 扫描失败时的回调
     *
     * @param errorCode 错误码
     */
    override fun onScanFailed(errorCode: Int) {
        super.onScanFailed(errorCode)
        LogUtils.e("onScanFailed: $errorCode")
    }

    /**
     * 通知/指示开启/关闭的回调
     *
     * @param device 连接的设备
     */
    override fun onNotifySuccess(device: BleRssiDevice) {
        super.onNotifySuccess(device)
        LogUtils.e("onNotifySuccess: ")
    }

    /**
     * 通知/指示开启/关闭失败的回调
     *
     * @param device 连接的设备
     */
    override fun onNotifyFailed(device: BleRssiDevice, failedCode: Int) {
        // Unlike the other overrides, this one does not call super, so only the log line runs.
        LogUtils.e("onNotifyFailed: $failedCode")
    }

    /**
     * 通知/指示关闭的回调
     *
     * @param device 连接的设备
     */
    override fun onNotifyCanceled(device: BleRssiDevice) {
        super.onNotifyCanceled(device)
        LogUtils.d("onNotifyCanceled: ")
    }

    /**
     * 连接上设备，在还未进行服务发现的状态
     *
     * @param device 连接的设备
     */
    override fun onReady(device: BleRssiDevice) {
        super.onReady(device)
        LogUtils.e("onReady: ")
        // This runs after the link is up and before any handler is told about services. It asks
        // for notifications on the two UUIDs built from the short hex strings below and registers
        // its own listener for them.
        BleManager.INSTANCE.ble.enableNotifyByUuid(device, true,
                UUID.fromString(UuidUtils.uuid16To128("f6a0")),
                UUID.fromString(UuidUtils.uuid16To128("f6a2")),
                object : BleNotifyCallback<BleRssiDevice>() {
                    // This listener only logs and does not call super. Its other three methods
                    // just delegate to super.
                    override fun onChanged(device: BleRssiDevice?, characteristic: BluetoothGattCharacteristic?) {
                        LogUtils.e(">>>>>>>>> BleNotifyCallback onChanged: ")
                    }

                    override fun onNotifySuccess(device: BleRssiDevice?) {
                        super.onNotifySuccess(device)
                    }

                    override fun onNotifyFailed(device: BleRssiDevice?, failedCode: Int) {
                        super.onNotifyFailed(device, failedCode)
                    }

                    override fun onNotifyCanceled(device: BleRssiDevice?) {
                        super.onNotifyCanceled(device)
                    }
                }

        )
    }

    /**
     * A successful write is only logged, and nothing reaches BleManager or its handler.
     */
    override fun onWriteSuccess(device: BleRssiDevice, characteristic: BluetoothGattCharacteristic) {
        super.onWriteSuccess(device, characteristic)
        LogUtils.d("onWriteSuccess: ")
    }

    override fun onWriteFailed(device: BleRssiDevice?, failedCode: Int) {
        super.onWriteFailed(device, failedCode)
        LogUtils.e("onWriteFailed: failedCode = $failedCode")
    }

    /**
     * This and the remaining descriptor, MTU and read overrides only delegate to super and add no
     * behavior of their own.
     */
    override fun onDescWriteSuccess(device: BleRssiDevice, descriptor: BluetoothGattDescriptor) {
        super.onDescWriteSuccess(device, descriptor)
    }

    override fun onDescWriteFailed(device: BleRssiDevice, failedCode: Int) {
        super.onDescWriteFailed(device, failedCode)
    }

    override fun onDescReadFailed(device: BleRssiDevice, failedCode: Int) {
        super.onDescReadFailed(device, failedCode)
    }

    override fun onDescReadSuccess(device: BleRssiDevice, descriptor: BluetoothGattDescriptor) {
        super.onDescReadSuccess(device, descriptor)
    }

    /**
     * The negotiated MTU is not stored anywhere in this class.
     */
    override fun onMtuChanged(device: BleRssiDevice, mtu: Int, status: Int) {
        super.onMtuChanged(device, mtu, status)
    }

    override fun onReadSuccess(device: BleRssiDevice, characteristic: BluetoothGattCharacteristic) {
        super.onReadSuccess(device, characteristic)
    }
}

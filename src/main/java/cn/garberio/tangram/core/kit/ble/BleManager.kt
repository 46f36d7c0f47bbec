/*
 * Wraps the shared Ble library instance to scan for, connect to and send commands to BleRssiDevice
 * peripherals, and walks a Fragment through Bluetooth permission, adapter and location checks.
 * Scan sightings pass through scanCallback into bleRssiDevices, one entry per address, and the
 * list goes to mScanEventHandler when the scan stops. Commands reach only the device field. The
 * permission flow runs requestPermission, then checkBlueStatus, then checkGpsStatus, and each step
 * either ends in the caller's callback or moves on to the next.
 */
package cn.garberio.tangram.core.kit.ble

import android.bluetooth.BluetoothGattCharacteristic

import androidx.fragment.app.Fragment

import cn.com.heaton.blelibrary.ble.Ble
import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback
import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback
import cn.com.heaton.blelibrary.ble.model.ScanRecord
import cn.garberio.tangram.core.kit.ble.enumvalue.DeviceStatus
import cn.garberio.tangram.core.kit.utils.DialogUtil

import com.blankj.utilcode.util.LogUtils
import com.hjq.permissions.XXPermissions
import com.kunminx.architecture.ui.callback.UnPeekLiveData

class BleManager private constructor() {

    val ble  = Ble.getInstance<BleRssiDevice>()
    /**
     * scanCallback clears this list at each scan start, and this same list object is what
     * onScanSuccess receives, so a later scan changes the list a handler already holds.
     */
    val bleRssiDevices:ArrayList<BleRssiDevice> = ArrayList()
    var mEventHandler : IBleEventHandler? = null
    var mScanEventHandler: IBleScanEventHandler? = null
    /**
     * Target of every sendCommand write; while it is null, isConnected is false and commands are
     * dropped.
     */
    var device:BleRssiDevice?=null

    val connectStatus:UnPeekLiveData<DeviceStatus> = UnPeekLiveData()
    val pressureValue:UnPeekLiveData<Int> = UnPeekLiveData()

    init {
        Ble.options().setBleWrapperCallback(MyBleWrapperCallback())
    }

    val isConnected:Boolean get() = device?.isConnected == true

    private val scanCallback = object :BleScanCallback<BleRssiDevice>(){
        override fun onLeScan(device: BleRssiDevice, rssi: Int, scanRecord: ByteArray) {
            synchronized(ble.locker) {
                val size = bleRssiDevices.size
                for (i in 0 until size) {
                    val item = bleRssiDevices[i]
                    // Devices are matched by bleAddress, so a repeat sighting only refreshes the
                    // stored entry and the new device object is discarded.
                    if (item.bleAddress == device.bleAddress) {
                        // 不重复记录
                        if (item.rssi != rssi && System.currentTimeMillis() - item.rssiUpdateTime > 1000) {
                            // RSSI changes are throttled to one per second: after an update at
                            // t=0, a new value at t=800 ms is ignored and one at t=1200 ms is
                            // stored.
                            item.rssiUpdateTime = System.currentTimeMillis()
                            item.rssi = rssi
                        }
                        return
                    }
                }
                // The scan record is parsed only on the first sighting of an address.
                device.scanRecord = ScanRecord.parseFromBytes(scanRecord)
                device.rssi = rssi
                bleRssiDevices.add(device)
            }
        }

        override fun onStart() {
            super.onStart()
            LogUtils.d("onStart 开始扫描")
            bleRssiDevices.clear()
        }

        override fun onStop() {
            super.onStop()
            LogUtils.d("onStop 停止扫描 $bleRssiDevices")
            // The handler gets the accumulated list, which may be empty.
            mScanEventHandler?.onScanSuccess(bleRssiDevices)
        }

        override fun onScanFailed(error: Int) {
            super.onScanFailed(error)
            LogUtils.e("onScanFailed: $error")
            mScanEventHandler?.onScanFailed()
        }
    }

    /**
     * A running scan is stopped first, so the new one restarts with scanCallback and a freshly
     * cleared list.
     */
    fun startScan(){
        if (ble.isScanning){
            ble.stopScan()
        }
        ble.startScan(scanCallback)
    }

    /**
     * The caller's callback replaces scanCallback, so results bypass bleRssiDevices and
     * mScanEventHandler.
     */
    fun startScan(scanPeriod: Long,callback: BleScanCallback<BleRssiDevice>){
        if (ble.isScanning){
            ble.stopScan()
        }
        ble.startScan(callback,scanPeriod)
    }

    fun stopScan(){
        ble.stopScan()
    }

    /**
     * Unregisters scanCallback and stops scanning, then clears mScanEventHandler, so later scan
     * results reach no handler until one is assigned again.
     */
    fun cancelScan(){
        ble.cancelCallback(scanCallback)
        ble.stopScan()
        mScanEventHandler = null
    }

    /**
     * Drops any existing link or pending attempt to bleDevice before connecting again. With a null
     * callback, no connect events reach this class.
     */
    fun startConnect(bleDevice:BleRssiDevice){
        if (ble.isScanning){
            ble.stopScan()
        }
        ble.disconnect(bleDevice)
        ble.cancelConnecting(bleDevice)
        ble.connect(bleDevice,null)
    }

    /**
     * Same drop-then-reconnect order as the overload above, with connect events delivered to
     * callback.
     */
    fun startConnect(bleDevice:BleRssiDevice,callback: BleConnectCallback<BleRssiDevice>){
        if (ble.isScanning){
            ble.stopScan()
        }
        ble.disconnect(bleDevice)
        ble.cancelConnecting(bleDevice)
        ble.connect(bleDevice,callback)
    }

    fun disconnectAll(){
        ble.disconnectAll()
    }

    fun cancelConnect(){
        LogUtils.d("cancelConnect")

    }

    fun sendDeviceInfoCommand(){
        sendCommand(CommandExt.deviceInfoCommand())
    }

    /**
     * Writes only when device is set and connected, and otherwise drops data without notice. Any
     * exception from the write path is reported to mEventHandler as onDisconnect.
     */
    fun sendCommand(data:ByteArray) {
        try {
            device?.let {
                if (it.isConnected){
                    ble.write(it,data,object : BleWriteCallback<BleRssiDevice>(){
                        override fun onWriteFailed(bleDevice: BleRssiDevice, failedCode: Int) {
                            super.onWriteFailed(bleDevice, failedCode)

                        }

                        override fun onWriteSuccess(bleDevice: BleRssiDevice?, characteristic: BluetoothGattCharacteristic?) {

                        }

                    })
                }
            }
        }catch (e:Exception){
            mEventHandler?.onDisconnect()
        }
    }

    /**
     * A full grant moves on to checkBlueStatus. Otherwise a dialog either asks again by recursing
     * into this method or ends with callback(false).
     */
    fun requestPermission(fragment: Fragment,callback:(Boolean)->Unit) {
        XXPermissions.with(fragment)
            .permission("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT")
            .request { permissions, all ->
                if (all) {
                    checkBlueStatus(fragment,callback )
                } else {
                    DialogUtil.showMessageDialog(
                        "授予蓝牙权限才能正常连接设备哦"
                    ) { ok, _ ->
                        if (ok) {
                            requestPermission(fragment,callback)
                        } else {
                            callback.invoke(false)
                        }
                        false
                    }
                }
            }
    }

    /**
     * An unsupported device ends with callback(false) once the dialog closes. A supported one with
     * Bluetooth on continues to checkGpsStatus.
     */
    private fun checkBlueStatus(fragment: Fragment,callback: (Boolean)->Unit){
        if (!ble.isSupportBle(fragment.requireContext())){
            DialogUtil.showMessageDialog(
                "当前设备不支持蓝牙"
            ) { _, _ ->
                callback.invoke(false)
                false
            }
        }else{
            if (!ble.isBleEnable){
                // Only the enable request is made here; callback is not invoked on this branch.
                ble.turnOnBlueTooth(fragment.requireActivity())
            }else{
                checkGpsStatus(fragment,callback)
            }
        }
    }

    /**
     * If fine location is already granted, callback(true) runs at once. Otherwise, once the dialog
     * is accepted, both location permissions are requested and callback(true) runs only if all are
     * granted.
     */
    private fun checkGpsStatus(fragment: Fragment,callback:(Boolean)->Unit){
        if (!XXPermissions.isGranted(
                fragment.requireActivity(),
                "android.permission.ACCESS_FINE_LOCATION"
            )
        ) {
            DialogUtil.showMessageDialog(
                "为了更精确的扫描到蓝牙设备,请打开GPS定位"
            ) { ok, _ ->
                if (ok) {
                    XXPermissions.with(fragment)
                        .permission("android.permission.ACCESS_COARSE_LOCATION")
                        .permission("android.permission.ACCESS_FINE_LOCATION")
                        .request { permissions, all ->
                            if (all) {
                                callback.invoke(true)
                            }
                        }
                }
                false
            }
        }else {
            callback.invoke(true)
        }
    }

    companion object{

        /**
         * Synchronized lazy init yields a single BleManager across threads.
         */
        val INSTANCE:BleManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            BleManager()
        }

    }

}

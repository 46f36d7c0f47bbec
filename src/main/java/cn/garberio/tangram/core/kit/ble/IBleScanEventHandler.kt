/*
 * Receives BleManager's scan outcome: the collected device list on stop, or a failure.
 */
package cn.garberio.tangram.core.kit.ble

interface IBleScanEventHandler {
    /**
     *
     * 扫描结果回调
     *
     */
    fun onScanSuccess(bleRssiDevices: ArrayList<BleRssiDevice>)

    fun onScanFailed()

}

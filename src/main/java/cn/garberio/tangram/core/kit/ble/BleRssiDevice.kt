/*
 * Extends the library BleDevice with rssi and its update time; a null address or name reaches the
 * superclass as "unknow".
 */
package cn.garberio.tangram.core.kit.ble

import cn.com.heaton.blelibrary.ble.model.BleDevice

class BleRssiDevice(address:String?,name:String?):BleDevice(address?:"unknow",name?:"unknow") {

    var address:String? = address
    var name:String? = name
    var rssi = 0
    var rssiUpdateTime:Long = 0 //rssi更新时间
}

/*
 * Builds command byte arrays from hex strings for BleManager.sendCommand.
 */
package cn.garberio.tangram.core.kit.ble

import cn.com.heaton.blelibrary.ble.utils.ByteUtils

class CommandExt {
    companion object{
        fun deviceInfoCommand():ByteArray{
            return ByteUtils.hexStr2Bytes("AA0000000000")
        }

        /**
         * Gear becomes two lowercase hex digits, and state 1 maps to "00" while any other state
         * maps to "01". For example, gear 10 with state 1 gives "AA020000000a", which is six
         * bytes.
         */
        fun gearCommand(gear:Int,state:Int = 1):ByteArray{
            val hex = String.format("%02x",gear)
            val stateValue = if(state == 1) "00" else "01"
            val value = "AA02$stateValue" + "0000" + hex
            return ByteUtils.hexStr2Bytes(value)
        }

    }
}

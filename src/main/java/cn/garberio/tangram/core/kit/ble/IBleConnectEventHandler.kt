/*
 * Gives every IBleEventHandler callback an empty body, so subclasses override only the events they
 * need.
 */
package cn.garberio.tangram.core.kit.ble

import android.bluetooth.BluetoothGattCharacteristic

abstract class IBleConnectEventHandler:IBleEventHandler {
    override fun onConnectFailed() {

    }

    override fun onConnecting() {

    }

    override fun onConnected() {

    }

    override fun onDisconnect() {

    }

    override fun onChanged(device: BleRssiDevice, characteristic: BluetoothGattCharacteristic) {

    }
}

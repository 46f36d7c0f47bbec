// Stand-in for the BLE library (cn.com.heaton.blelibrary): all-in-one callback base with empty defaults; registered through Ble.options().setBleWrapperCallback.
package cn.com.heaton.blelibrary.ble.callback.wrapper;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

public class BleWrapperCallback<T> {
    /**
     * The Ble stub never calls the scan methods, onStart, onStop, onLeScan and onScanFailed, or
     * the read, descriptor and MTU ones; the BLE library also reports scan events to this
     * callback.
     */
    public void onStart() {}
    public void onStop() {}
    public void onLeScan(T device, int rssi, byte[] scanRecord) {}
    public void onScanFailed(int errorCode) {}
    public void onConnectionChanged(T device) {}
    public void onConnectFailed(T device, int errorCode) {}
    public void onServicesDiscovered(T device, BluetoothGatt gatt) {}
    public void onReady(T device) {}
    public void onChanged(T device, BluetoothGattCharacteristic characteristic) {}
    public void onNotifySuccess(T device) {}
    public void onNotifyFailed(T device, int failedCode) {}
    public void onNotifyCanceled(T device) {}
    public void onWriteSuccess(T device, BluetoothGattCharacteristic characteristic) {}
    public void onWriteFailed(T device, int failedCode) {}
    public void onReadSuccess(T device, BluetoothGattCharacteristic characteristic) {}
    public void onDescWriteSuccess(T device, BluetoothGattDescriptor descriptor) {}
    public void onDescWriteFailed(T device, int failedCode) {}
    public void onDescReadSuccess(T device, BluetoothGattDescriptor descriptor) {}
    public void onDescReadFailed(T device, int failedCode) {}
    public void onMtuChanged(T device, int mtu, int status) {}
}

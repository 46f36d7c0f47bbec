// Stand-in for the BLE library (cn.com.heaton.blelibrary): connection events of one device.
package cn.com.heaton.blelibrary.ble.callback;

public abstract class BleConnectCallback<T> {
    /** The device's isConnecting/isConnected/isDisconnected changed. */
    public abstract void onConnectionChanged(T device);
    public void onConnectFailed(T device, int errorCode) {}
    /** Services are discovered: the link can be used. */
    public void onReady(T device) {}
}

// Stand-in for the BLE library (cn.com.heaton.blelibrary): scan events; the device class is this callback's type argument.
package cn.com.heaton.blelibrary.ble.callback;

public abstract class BleScanCallback<T> {
    public abstract void onLeScan(T device, int rssi, byte[] scanRecord);
    public void onStart() {}
    public void onStop() {}
    public void onScanFailed(int errorCode) {}
}

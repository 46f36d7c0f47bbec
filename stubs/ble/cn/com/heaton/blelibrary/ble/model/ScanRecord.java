// Stand-in for the BLE library (cn.com.heaton.blelibrary): advertisement data, checked by Android's android.bluetooth.le.ScanRecord (the app reads nothing of it).
package cn.com.heaton.blelibrary.ble.model;

public class ScanRecord {
    private ScanRecord() {}

    /** Null when the bytes are not a valid advertisement. */
    public static ScanRecord parseFromBytes(byte[] scanRecord) {
        return android.bluetooth.le.ScanRecord.parseFromBytes(scanRecord) == null ? null : new ScanRecord();
    }
}

// Stand-in for the BLE library (cn.com.heaton.blelibrary): advertisement data, parsed by Android's android.bluetooth.le.ScanRecord.
package cn.com.heaton.blelibrary.ble.model;

public class ScanRecord {
    private final android.bluetooth.le.ScanRecord record;

    private ScanRecord(android.bluetooth.le.ScanRecord record) { this.record = record; }

    /** Null when the bytes are not a valid advertisement. */
    public static ScanRecord parseFromBytes(byte[] scanRecord) {
        android.bluetooth.le.ScanRecord r = android.bluetooth.le.ScanRecord.parseFromBytes(scanRecord);
        return r == null ? null : new ScanRecord(r);
    }

    public android.bluetooth.le.ScanRecord getRecord() { return record; }
}

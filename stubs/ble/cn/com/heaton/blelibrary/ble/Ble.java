// Stand-in for the BLE library (cn.com.heaton.blelibrary): scan, connect, notify and write through Android's Bluetooth LE API (BluetoothLeScanner, BluetoothGatt); callbacks on the main thread.
package cn.com.heaton.blelibrary.ble;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback;
import cn.com.heaton.blelibrary.ble.callback.wrapper.BleWrapperCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.blankj.utilcode.util.Utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Ble<T extends BleDevice> {
    public static final int REQUEST_ENABLE_BT = 1;
    public static final long DEFAULT_SCAN_PERIOD = 10000;
    /** Error code of failures found on this side (Bluetooth off, no link, no such characteristic). */
    public static final int FAILED = BluetoothGatt.GATT_FAILURE;
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static Ble<?> instance;

    private final Object locker = new Object();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Link> links = new HashMap<>();
    private final Runnable scanTimeout = this::stopScan;
    private BleScanCallback<T> scanCallback;
    private boolean scanning;
    private BleWrapperCallback<T> wrapper;

    @SuppressWarnings("unchecked")
    public static synchronized <T extends BleDevice> Ble<T> getInstance() {
        if (instance == null) instance = new Ble<>();
        return (Ble<T>) instance;
    }

    public Object getLocker() { return locker; }

    /**
     * The BLE library's Options also carry the service and characteristic UUIDs and the scan and
     * connection settings, and take effect through create; these Options hold only the wrapper
     * callback, which goes onto the singleton at once, so there is no create or init step.
     */
    public static Options options() { return new Options(); }

    /** Library-wide settings. */
    public static class Options {
        /** This callback gets every link's connection, notify, write and data events, besides the call's own callback. */
        @SuppressWarnings({"unchecked", "rawtypes"})
        public Options setBleWrapperCallback(BleWrapperCallback<?> callback) {
            ((Ble) getInstance()).wrapper = callback;
            return this;
        }
    }

    private static BluetoothAdapter adapter() {
        BluetoothManager m = (BluetoothManager) Utils.getApp().getSystemService(Context.BLUETOOTH_SERVICE);
        return m == null ? null : m.getAdapter();
    }

    public boolean isSupportBle(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) && adapter() != null;
    }

    public boolean isBleEnable() {
        BluetoothAdapter a = adapter();
        return a != null && a.isEnabled();
    }

    /** Asks the user to switch Bluetooth on (result code REQUEST_ENABLE_BT). */
    public void turnOnBlueTooth(Activity activity) {
        if (!isBleEnable()) activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
    }

    // ---- scanning ----

    public boolean isScanning() { return scanning; }

    public void startScan(BleScanCallback<T> callback) { startScan(callback, DEFAULT_SCAN_PERIOD); }

    /** Scans for scanPeriod ms, then stops (onStop). */
    public void startScan(BleScanCallback<T> callback, long scanPeriod) {
        if (scanning) stopScan();
        BluetoothLeScanner scanner = isBleEnable() ? adapter().getBluetoothLeScanner() : null;
        if (scanner == null) { callback.onScanFailed(FAILED); return; }
        scanCallback = callback;
        scanning = true;
        callback.onStart();
        try {
            scanner.startScan(leScan);
        } catch (RuntimeException e) { // e.g. SecurityException without BLUETOOTH_SCAN
            scanning = false;
            scanCallback = null;
            callback.onScanFailed(FAILED);
            return;
        }
        main.postDelayed(scanTimeout, scanPeriod);
    }

    public void stopScan() {
        if (!scanning) return;
        scanning = false;
        main.removeCallbacks(scanTimeout);
        try {
            BluetoothLeScanner scanner = adapter().getBluetoothLeScanner();
            if (scanner != null) scanner.stopScan(leScan);
        } catch (RuntimeException ignored) { // Bluetooth went off meanwhile
        }
        BleScanCallback<T> cb = scanCallback;
        scanCallback = null;
        if (cb != null) cb.onStop();
    }

    /** Forgets the scan callback: it gets no further events. */
    public void cancelCallback(Object callback) {
        if (callback == scanCallback) scanCallback = null;
    }

    private final ScanCallback leScan = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BleScanCallback<T> cb = scanCallback;
            if (cb == null) return;
            android.bluetooth.le.ScanRecord record = result.getScanRecord();
            String name = record != null ? record.getDeviceName() : null;
            if (name == null) try { name = result.getDevice().getName(); } catch (SecurityException ignored) { }
            cb.onLeScan(newDevice(cb, result.getDevice().getAddress(), name), result.getRssi(),
                    record != null && record.getBytes() != null ? record.getBytes() : new byte[0]);
        }

        @Override
        public void onScanFailed(int errorCode) {
            scanning = false;
            main.removeCallbacks(scanTimeout);
            BleScanCallback<T> cb = scanCallback;
            scanCallback = null;
            if (cb != null) cb.onScanFailed(errorCode);
        }
    };

    /** Builds the device class named by the callback's type argument through its (address, name) constructor. */
    @SuppressWarnings("unchecked")
    private T newDevice(Object callback, String address, String name) {
        // The BLE library builds scanned devices through the factory set in its options, or plain
        // BleDevice when none is set; this stub instead takes the first class type argument from
        // the scan callback's superclass chain and calls that class's (address, name) constructor,
        // throwing IllegalStateException when it has none.
        Class<?> type = BleDevice.class;
        for (Class<?> c = callback.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getActualTypeArguments()[0] instanceof Class) {
                type = (Class<?>) ((ParameterizedType) t).getActualTypeArguments()[0];
                break;
            }
        }
        try {
            return (T) type.getConstructor(String.class, String.class).newInstance(address, name);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + type.getName() + "(address, name)", e);
        }
    }

    // ---- connections ----

    /** One GATT link; its callbacks are handed to the main thread and dropped once the link is replaced or closed. */
    private class Link extends BluetoothGattCallback {
        final T device;
        BluetoothGatt gatt;
        BleConnectCallback<T> connectCallback;
        BleNotifyCallback<T> notifyCallback;
        BleWriteCallback<T> writeCallback;
        /** Service and characteristic named by enableNotifyByUuid: later writes and notify switches use them. */
        UUID service;
        BluetoothGattCharacteristic notifyCharacteristic;

        Link(T device, BleConnectCallback<T> callback) { this.device = device; connectCallback = callback; }

        private void post(Runnable r) { main.post(() -> { if (links.get(device.getBleAddress()) == this) r.run(); }); }

        void changed() {
            if (connectCallback != null) connectCallback.onConnectionChanged(device);
            if (wrapper != null) wrapper.onConnectionChanged(device);
        }

        void failed(int code) {
            if (connectCallback != null) connectCallback.onConnectFailed(device, code);
            if (wrapper != null) wrapper.onConnectFailed(device, code);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            post(() -> {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    device.setConnectionState(BleDevice.CONNECTED);
                    changed();
                    if (!gatt.discoverServices()) failed(FAILED);
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    boolean failed = device.isConnecting() || status != BluetoothGatt.GATT_SUCCESS;
                    close();
                    if (failed) failed(status);
                    changed();
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            post(() -> {
                if (status != BluetoothGatt.GATT_SUCCESS) { failed(status); return; }
                if (wrapper != null) wrapper.onServicesDiscovered(device, gatt);
                if (connectCallback != null) connectCallback.onReady(device);
                if (wrapper != null) wrapper.onReady(device);
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            post(() -> {
                if (notifyCallback != null) notifyCallback.onChanged(device, characteristic);
                if (wrapper != null) wrapper.onChanged(device, characteristic);
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            post(() -> {
                BleWriteCallback<T> cb = writeCallback;
                writeCallback = null;
                boolean ok = status == BluetoothGatt.GATT_SUCCESS;
                if (cb != null) { if (ok) cb.onWriteSuccess(device, characteristic); else cb.onWriteFailed(device, status); }
                if (wrapper != null) { if (ok) wrapper.onWriteSuccess(device, characteristic); else wrapper.onWriteFailed(device, status); }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            post(() -> {
                boolean off = java.util.Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                BleNotifyCallback<T> cb = notifyCallback;
                if (cb != null) { if (status != BluetoothGatt.GATT_SUCCESS) cb.onNotifyFailed(device, status);
                    else if (off) cb.onNotifyCanceled(device); else cb.onNotifySuccess(device); }
                if (wrapper != null) { if (status != BluetoothGatt.GATT_SUCCESS) wrapper.onNotifyFailed(device, status);
                    else if (off) wrapper.onNotifyCanceled(device); else wrapper.onNotifySuccess(device); }
            });
        }

        void close() {
            links.remove(device.getBleAddress());
            try {
                gatt.disconnect();
                gatt.close();
            } catch (RuntimeException ignored) { // SecurityException without BLUETOOTH_CONNECT
            }
            device.setConnectionState(BleDevice.DISCONNECTED);
        }
    }

    /** Opens a GATT link to the device; callback may be null. */
    public void connect(T device, BleConnectCallback<T> callback) {
        Link old = links.get(device.getBleAddress());
        if (old != null) old.close();
        Link link = new Link(device, callback);
        device.setConnectionState(BleDevice.CONNECTING);
        link.changed();
        try {
            if (!isBleEnable()) throw new IllegalStateException("Bluetooth is off");
            BluetoothDevice remote = adapter().getRemoteDevice(device.getBleAddress());
            links.put(device.getBleAddress(), link);
            link.gatt = remote.connectGatt(Utils.getApp(), false, link, BluetoothDevice.TRANSPORT_LE);
            if (link.gatt == null) throw new IllegalStateException("connectGatt failed");
        } catch (RuntimeException e) { // off, bad address, no permission
            links.remove(device.getBleAddress());
            device.setConnectionState(BleDevice.DISCONNECTED);
            link.failed(FAILED);
            link.changed();
        }
    }

    public void disconnect(T device) {
        Link link = links.get(device.getBleAddress());
        if (link == null) return;
        link.close();
        device.setConnectionState(BleDevice.DISCONNECTED);
        link.changed();
    }

    public void cancelConnecting(T device) {
        Link link = links.get(device.getBleAddress());
        if (link != null && link.device.isConnecting()) disconnect(device);
    }

    public void disconnectAll() {
        for (Link link : new ArrayList<>(links.values())) disconnect(link.device);
    }

    private Link ready(T device) {
        Link link = device == null ? null : links.get(device.getBleAddress());
        return link != null && link.device.isConnected() ? link : null;
    }

    /** The first characteristic with one of the properties, in the service named by enableNotifyByUuid if any. */
    private BluetoothGattCharacteristic find(Link link, int properties) {
        for (BluetoothGattService s : link.gatt.getServices())
            if (link.service == null || link.service.equals(s.getUuid()))
            for (BluetoothGattCharacteristic c : s.getCharacteristics())
                if ((c.getProperties() & properties) != 0) return c;
        return null;
    }

    // ---- data ----

    /** Writes to the first writable characteristic of the device (of its notifying service once one is set). */
    @SuppressWarnings("deprecation")
    public boolean write(T device, byte[] data, BleWriteCallback<T> callback) {
        // The BLE library writes to the characteristic named by the service and write UUIDs in its
        // options; this stub has no such options, so it picks the first characteristic with either
        // write property, and fails with FAILED when the device is not connected or none is found.
        Link link = ready(device);
        BluetoothGattCharacteristic c = link == null ? null : find(link,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE);
        if (c != null) {
            link.writeCallback = callback;
            if (c.setValue(data) && link.gatt.writeCharacteristic(c)) return true;
            link.writeCallback = null;
        }
        if (callback != null) callback.onWriteFailed(device, FAILED);
        return false;
    }

    /** Switches notifications of the characteristic set by enableNotifyByUuid, else the first notifying one; a null device is ignored. */
    public void enableNotify(T device, boolean enable, BleNotifyCallback<T> callback) {
        if (device == null) return;
        Link link = ready(device);
        notify(device, link, link == null ? null : link.notifyCharacteristic != null ? link.notifyCharacteristic : find(link,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE), enable, callback);
    }

    public void enableNotifyByUuid(T device, boolean enable, UUID serviceUuid, UUID characteristicUuid, BleNotifyCallback<T> callback) {
        Link link = ready(device);
        BluetoothGattService s = link == null ? null : link.gatt.getService(serviceUuid);
        BluetoothGattCharacteristic c = s == null ? null : s.getCharacteristic(characteristicUuid);
        if (c != null) { link.service = serviceUuid; link.notifyCharacteristic = c; }
        notify(device, link, c, enable, callback);
    }

    @SuppressWarnings("deprecation")
    private void notify(T device, Link link, BluetoothGattCharacteristic c, boolean enable, BleNotifyCallback<T> callback) {
        if (link != null && callback != null) link.notifyCallback = callback;
        BluetoothGattDescriptor d = c == null ? null : c.getDescriptor(CCCD);
        if (d != null && link.gatt.setCharacteristicNotification(c, enable)) {
            d.setValue(!enable ? BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
                    : (c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0
                    ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
            if (link.gatt.writeDescriptor(d)) return;
        }
        if (callback != null) callback.onNotifyFailed(device, FAILED);
    }
}

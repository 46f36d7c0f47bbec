// Stand-in for the BLE library (cn.com.heaton.blelibrary): 16-bit Bluetooth UUIDs widened on the Bluetooth base UUID.
package cn.com.heaton.blelibrary.ble.utils;

public class UuidUtils {
    /** "f6a0" gives "0000f6a0-0000-1000-8000-00805f9b34fb". */
    public static String uuid16To128(String uuid16) {
        return "0000" + uuid16 + "-0000-1000-8000-00805f9b34fb";
    }
}

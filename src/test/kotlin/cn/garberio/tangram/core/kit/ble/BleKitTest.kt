/*
 * Robolectric tests for the BleManager singleton on Robolectric's Bluetooth shadows. They cover
 * scanning with signal strength updates limited to about one per second per device, connecting,
 * finding the right service and enabling its notifications, writing commands, receiving
 * notifications and disconnecting. setUp grants the Bluetooth permissions, turns on LE support and
 * the adapter, and installs an event handler that records each event as a string. tearDown
 * disconnects everything because the same INSTANCE lives across tests. The permission tests build
 * on three helpers: request starts a request, deny rejects the system dialog, and click presses a
 * button in the newest message dialog.
 */
package cn.garberio.tangram.core.kit.ble

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.BLUETOOTH_CONNECT
import android.Manifest.permission.BLUETOOTH_SCAN
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import cn.garberio.tangram.core.hostFragment
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.interfaces.BaseDialog
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.UUID

/** T10: BleManager against a stand-in BLE device on Robolectric's Bluetooth shadows. */
@RunWith(RobolectricTestRunner::class)
class BleKitTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use reads the adapter from the current test's application.
     */
    private val adapter: BluetoothAdapter get() = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    /**
     * The manager is a process-wide singleton, so state from one test can reach the next. That is
     * why setUp swaps its handler and tearDown disconnects.
     */
    private val m = BleManager.INSTANCE
    private val events = mutableListOf<String>()

    /**
     * Fills a 16-bit id into the standard Bluetooth base UUID, for example "f6a0" gives
     * 0000f6a0-0000-1000-8000-00805f9b34fb.
     */
    private fun uuid(id: String) = UUID.fromString("0000$id-0000-1000-8000-00805f9b34fb")

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(BLUETOOTH_SCAN, BLUETOOTH_CONNECT)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(adapter).setEnabled(true)
        // The handler is set again on each test so events land in this instance's list.
        m.mEventHandler = object : IBleConnectEventHandler() {
            override fun onConnecting() { events += "connecting" }
            override fun onConnected() { events += "connected" }
            override fun onConnectFailed() { events += "failed" }
            override fun onChanged(device: BleRssiDevice, characteristic: BluetoothGattCharacteristic) {
                events += "changed " + characteristic.uuid + " " + characteristic.value.toList()
            }
        }
    }

    @After
    fun tearDown() = m.disconnectAll()

    /** The stand-in device: service f6a0 with a writable f6a1 and a notifying f6a2; another writable service first. */
    private fun standInServices(gatt: BluetoothGatt): BluetoothGattCharacteristic {
        // Listed before the target service and also writable, so a plain first-writable choice
        // would write to the wrong characteristic (2a00 instead of f6a1).
        val other = BluetoothGattService(uuid("180a"), BluetoothGattService.SERVICE_TYPE_PRIMARY)
        other.addCharacteristic(BluetoothGattCharacteristic(uuid("2a00"), PROPERTY_WRITE, 0))
        val service = BluetoothGattService(uuid("f6a0"), BluetoothGattService.SERVICE_TYPE_PRIMARY)
        service.addCharacteristic(BluetoothGattCharacteristic(uuid("f6a1"), PROPERTY_WRITE, 0))
        val notify = BluetoothGattCharacteristic(uuid("f6a2"), PROPERTY_NOTIFY, 0)
        // 2902 is the standard Client Characteristic Configuration descriptor. Enabling
        // notifications writes ENABLE_NOTIFICATION_VALUE into it.
        notify.addDescriptor(BluetoothGattDescriptor(uuid("2902"), BluetoothGattDescriptor.PERMISSION_WRITE))
        service.addCharacteristic(notify)
        shadowOf(gatt).addDiscoverableService(other)
        shadowOf(gatt).addDiscoverableService(service)
        shadowOf(gatt).allowCharacteristicNotification(notify)
        return notify
    }

    @Test
    fun scanConnectSendNotifyDisconnect() {
        val scans = mutableListOf<List<String?>>()
        m.mScanEventHandler = object : IBleScanEventHandler {
            // Records the addresses from each onScanSuccess call, so the number of reports and
            // their order can be checked.
            override fun onScanSuccess(bleRssiDevices: ArrayList<BleRssiDevice>) { scans += bleRssiDevices.map { it.bleAddress } }
            override fun onScanFailed() {}
        }
        m.startScan()
        val scan = shadowOf(adapter.bluetoothLeScanner).scanCallbacks.single()
        fun advertise(address: String, rssi: Int) = scan.onScanResult(1, ScanResult(adapter.getRemoteDevice(address), null, rssi, 0))
        advertise("AA:00:00:00:00:01", -60)
        advertise("AA:00:00:00:00:02", -70)
        advertise("AA:00:00:00:00:01", -50) // first change: taken at once
        advertise("AA:00:00:00:00:01", -40) // within a second of the last: dropped
        // Index 0 is the device first seen, AA:00:00:00:00:01.
        val first = m.bleRssiDevices[0]
        assertEquals(-50, first.rssi)
        Thread.sleep(1010)
        // Moves both real time and looper time past one second, so the next change counts
        // whichever clock the limit reads.
        ShadowLooper.idleMainLooper(1010, java.util.concurrent.TimeUnit.MILLISECONDS)
        advertise("AA:00:00:00:00:01", -40)
        assertEquals(-40, first.rssi)
        m.stopScan()
        // One report holds each address once, in first-seen order, despite the repeated
        // advertisements.
        assertEquals(listOf(listOf("AA:00:00:00:00:01", "AA:00:00:00:00:02")), scans)

        val remote = adapter.getRemoteDevice(first.bleAddress)
        m.startConnect(first)
        // startConnect opens a GATT on the remote device, and the newest one is this connection.
        val gatt = shadowOf(remote).bluetoothGatts.last()
        // The services are added before the connection is reported, so service discovery finds
        // them.
        val notify = standInServices(gatt)
        m.sendCommand(byteArrayOf(1)) // no device yet: nothing written
        assertNull(shadowOf(gatt).latestWrittenBytes)
        // After the connection is reported, the manager discovers services, keeps the same device
        // object and enables notifications on f6a2.
        shadowOf(gatt).notifyConnection(first.bleAddress)
        ShadowLooper.idleMainLooper()
        assertSame(first, m.device)
        assertTrue(m.isConnected)
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, notify.getDescriptor(uuid("2902")).value)

        m.sendDeviceInfoCommand()
        ShadowLooper.idleMainLooper()
        assertArrayEquals(CommandExt.deviceInfoCommand(), shadowOf(gatt).latestWrittenBytes)
        // The command lands in f6a1 of service f6a0, not in the other service's writable 2a00.
        assertArrayEquals(CommandExt.deviceInfoCommand(), gatt.getService(uuid("f6a0")).getCharacteristic(uuid("f6a1")).value)
        notify.value = byteArrayOf(7, 8)
        // A notification from the device reaches onChanged with the characteristic's uuid and its
        // bytes.
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, notify)
        ShadowLooper.idleMainLooper()

        shadowOf(gatt).notifyDisconnection(first.bleAddress)
        ShadowLooper.idleMainLooper()
        // A disconnect clears the device, so later commands are not written.
        assertNull(m.device)
        m.sendCommand(CommandExt.gearCommand(3))
        // The last bytes written are still the device-info command, so the gear command never went
        // out.
        assertArrayEquals(CommandExt.deviceInfoCommand(), shadowOf(gatt).latestWrittenBytes)
        // The disconnect is reported through onConnectFailed, so it shows as "failed".
        assertEquals(listOf("connecting", "connected", "changed ${uuid("f6a2")} [7, 8]", "failed"), events)
    }

    @Test
    fun connectFailureClearsTheDevice() {
        // With the adapter off, the connect cannot succeed.
        shadowOf(adapter).setEnabled(false)
        m.startConnect(BleRssiDevice("AA:00:00:00:00:03", "pump"))
        ShadowLooper.idleMainLooper()
        assertNull(m.device)
        // The test expects the failure to be reported twice after the single "connecting".
        assertEquals(listOf("connecting", "failed", "failed"), events)
    }

    // ---- permission flow ----

    private val answers = mutableListOf<Boolean>()
    /**
     * Dialogs already seen or already clicked, so click can pick out the one that just appeared.
     */
    private val clicked = mutableSetOf<MessageDialog>()

    private fun request(): FragmentActivity {
        // Dialogs still running from earlier steps are marked first, so they are never taken for
        // the new one.
        clicked += BaseDialog.getRunningDialogList().filterIsInstance<MessageDialog>()
        // A fresh host fragment for each request. The returned activity lets the test reach its
        // permission requests and started intents.
        val fragment = hostFragment(Fragment())
        m.requestPermission(fragment) { answers += it }
        ShadowLooper.idleMainLooper()
        return fragment.requireActivity()
    }

    /** Denies the pending system permission request. */
    private fun deny(activity: FragmentActivity) {
        val req = shadowOf(activity).lastRequestedPermission
        // A grant result of -1 is PERMISSION_DENIED for every permission in the pending request.
        activity.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, IntArray(req.requestedPermissions.size) { -1 })
        ShadowLooper.idleMainLooper()
    }

    /** Clicks a button of the shown message dialog and returns its text. */
    private fun click(ok: Boolean): String {
        // add returns true only for a dialog not yet in the set, so single finds exactly the new
        // dialog and marks it clicked.
        val dialog = BaseDialog.getRunningDialogList().filterIsInstance<MessageDialog>().single { clicked.add(it) }
        val listener = if (ok) dialog.okButtonClickListener else dialog.cancelButtonClickListener
        // Calls the button listener directly, as a tap would, with no view.
        listener.onClick(dialog, null)
        ShadowLooper.idleMainLooper()
        return dialog.message.toString()
    }

    @Test
    fun permissionsAskedAgainAfterDenialThenLocation() {
        shadowOf(app).denyPermissions(BLUETOOTH_SCAN, BLUETOOTH_CONNECT, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        // A denied system request leads to a dialog explaining why Bluetooth is needed.
        deny(request())
        // Granted before OK is pressed, so asking again passes and the flow moves on to location.
        shadowOf(app).grantPermissions(BLUETOOTH_SCAN, BLUETOOTH_CONNECT) // granted before asking again
        assertEquals("授予蓝牙权限才能正常连接设备哦", click(true))
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        // No answer has been given yet, because the location step is still open.
        assertTrue(answers.isEmpty())
        assertEquals("为了更精确的扫描到蓝牙设备,请打开GPS定位", click(true))
        assertEquals(listOf(true), answers)

        // With everything granted, the callback answers true at once and no dialog appears.
        request() // all granted now: no question
        assertEquals(listOf(true, true), answers)
    }

    @Test
    fun declinedUnsupportedOrBluetoothOff() {
        shadowOf(app).denyPermissions(BLUETOOTH_SCAN, BLUETOOTH_CONNECT)
        deny(request())
        // Cancelling the explanation dialog answers false.
        click(false)
        assertEquals(listOf(false), answers)

        shadowOf(app).grantPermissions(BLUETOOTH_SCAN, BLUETOOTH_CONNECT, ACCESS_FINE_LOCATION)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false)
        request()
        // Without LE support a dialog says so, and pressing OK still answers false.
        assertEquals("当前设备不支持蓝牙", click(true))
        assertEquals(listOf(false, false), answers)

        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(adapter).setEnabled(false)
        val activity = request()
        // With the adapter off, the system request to enable Bluetooth is started instead.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).nextStartedActivity.action)
        // No answer is added while the enable request is pending.
        assertEquals(2, answers.size)
    }
}

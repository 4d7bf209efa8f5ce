/*
 * Drives the accessory BLE channel of a started MainActivity under Robolectric. BleDart plays the
 * Dart caller, and shadows stand in for the adapter, scanner, advertiser and GATT client. setUp
 * builds the activity, enables the adapter and grants scan, connect and advertise permissions
 * before each test. Each test then calls channel methods and moves the main looper clock with
 * time() so posted callbacks and timeouts fire. The connect() helper feeds a prescan hit, waits
 * for connectGatt, adds discoverable services and reports the connection, so later calls run
 * against a ready link.
 */
package app.bridge3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import com.evsarix.fursuittv.MainActivity;
import example.BlePhone;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BleFurBeaconTest {
    /**
     * Device address used for every connect and scan result; the prescan hit and the GATT client
     * must both use it for connect() to pair them.
     */
    private static final String TARGET = "C0:FF:EE:00:00:01";
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private BluetoothAdapter adapter;
    private BleDart dart;
    private FurBeaconBridge bridge;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the Flutter engine and
        // its channels exist before BleDart reads getFlutterEngine().
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        adapter = ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // Without an enabled adapter and the three runtime permissions the bridge answers with
        // errors; wakeAdvertChecksPacketTimeoutAndPermission revokes the advertise permission on
        // purpose to get NO_PERMISSION.
        shadowOf(adapter).setEnabled(true);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE);
        dart = new BleDart(activity, "com.fursuittv/accessory_ble");
        // Kept so tests can read bridge state directly, such as advertiser.activeSessionId.
        bridge = activity.accessoryBlePlugin;
    }

    /**
     * A 20-byte packet whose first byte is 0x41; the tests show 20 zero bytes are refused as
     * BAD_WAKE_PACKET, so the leading byte is what makes this one accepted.
     */
    private static byte[] wakePacket() {
        byte[] p = new byte[20];
        p[0] = 0x41;
        return p;
    }

    /**
     * Unlike plain idle(), idleFor moves the looper clock forward by ms and runs every delayed
     * task that falls due in that window.
     */
    private static void time(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void wakeAdvertAnswersWhenStartedThenTimesOut() {
        // The reply waits for the phone's start callback, which comes on the main looper.
        BleDart.Reply reply = dart.call("startWakeAdvertising", "sessionId", "s1", "payload", wakePacket(), "timeoutMs", 2000);
        // A true reply means the advertiser's start callback already ran, because BleDart.call
        // idles the looper after dispatch.
        assertEquals(true, reply.value);
        assertArrayEquals(wakePacket(), shadowOf(adapter.getBluetoothLeAdvertiser()).getLastAdvertisingData()
                .getServiceData().get(WakeAdvertiser.Companion.getSERVICE_UUID()));
        assertEquals("s1", bridge.advertiser.activeSessionId);
        // 2250 ms passes the 2000 ms timeoutMs given above, so the advertiser clears the session
        // by itself.
        time(2250);
        assertNull(bridge.advertiser.activeSessionId);

        // No timeoutMs this time; the explicit stop must clear session s2 at once rather than
        // waiting for a timeout.
        dart.call("startWakeAdvertising", "sessionId", "s2", "payload", wakePacket());
        assertEquals(true, dart.call("stopWakeAdvertising", "sessionId", "s2").value);
        assertNull(bridge.advertiser.activeSessionId);
        // uploadProMedia is refused with CHANNEL_DISABLED, and isSupported only has to answer with
        // some Boolean, whatever the shadow adapter reports.
        assertEquals("CHANNEL_DISABLED", dart.call("uploadProMedia").error);
        assertEquals(true, dart.call("setBackgroundDisconnectProtected", "protected", true).value);
        assertTrue(dart.call("isSupported").value instanceof Boolean);
    }

    @Test
    public void wakeAdvertChecksPacketTimeoutAndPermission() {
        // 19 bytes has the wrong length and 20 zero bytes fail the content check; a 500 ms timeout
        // is refused, while 2000 ms was accepted in the other test.
        assertEquals("BAD_WAKE_PACKET", dart.call("startWakeAdvertising", "sessionId", "s", "payload", new byte[19]).error);
        assertEquals("BAD_WAKE_PACKET", dart.call("startWakeAdvertising", "sessionId", "s", "payload", new byte[20]).error);
        assertEquals("BAD_WAKE_TIMEOUT", dart.call("startWakeAdvertising", "sessionId", "s", "payload", wakePacket(), "timeoutMs", 500).error);
        // Denying only the advertise permission turns an otherwise valid call into NO_PERMISSION.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.BLUETOOTH_ADVERTISE);
        assertEquals("NO_PERMISSION", dart.call("startWakeAdvertising", "sessionId", "s", "payload", wakePacket()).error);
    }

    /** Connects to TARGET with a strong prescan hit and the FF10 service; returns the client's gatt. */
    private BluetoothGatt connect(BluetoothGattCharacteristic... chars) {
        // The -50 dBm scan result registered before connect is what the prescan finds; without it
        // connect ends in NO_DEVICE, as in the rejection test.
        BluetoothDevice device = adapter.getRemoteDevice(TARGET);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(
                new ScanResult(device, ScanRecord.parseFromBytes(new byte[] {2, 1, 6}), -50, SystemClock.elapsedRealtimeNanos()));
        // The reply stays pending until discovery and connection finish below, so its value is
        // checked only at the end.
        BleDart.Reply reply = dart.call("connect", "deviceId", TARGET, "sessionId", "s1");
        // 220 ms lets the prescan end and connectGatt run, so the device's gatt list is non-empty
        // on the next line.
        time(220);
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        // The FF10 service carries the characteristics passed in; the second service holds the
        // write-without-response characteristic used for image frames.
        BluetoothGattService service = new BluetoothGattService(UUID.fromString("0000ff10-0000-1000-8000-00805f9b34fb"),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (BluetoothGattCharacteristic c : chars) {
            service.addCharacteristic(c);
        }
        shadowOf(gatt).addDiscoverableService(service);
        BluetoothGattService image = new BluetoothGattService(UUID.fromString("d35a0001-7b4d-4f5c-9e22-16a2f7498bc0"),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        image.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("d35a0002-7b4d-4f5c-9e22-16a2f7498bc0"),
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, 0));
        shadowOf(gatt).addDiscoverableService(image);
        BlePhone.PhoneLink.install(gatt);
        // Reporting the connection starts service discovery; idling then delivers the queued
        // callbacks so the pending connect reply becomes true.
        shadowOf(gatt).notifyConnection(TARGET);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, reply.value);
        return gatt;
    }

    /**
     * Expands a 16-bit id into the Bluetooth base UUID, e.g. ff11 becomes
     * 0000ff11-0000-1000-8000-00805f9b34fb, and adds the 2902 client configuration descriptor that
     * enabling notifications writes to.
     */
    private static BluetoothGattCharacteristic characteristic(String shortUuid, int properties) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(
                UUID.fromString("0000" + shortUuid + "-0000-1000-8000-00805f9b34fb"), properties, 0);
        c.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), 0));
        return c;
    }

    @Test
    public void accessoryConnectsAndRunsQueuedOperations() {
        BluetoothGattCharacteristic read = characteristic("ff11", BluetoothGattCharacteristic.PROPERTY_READ);
        BluetoothGattCharacteristic write = characteristic("ff12", BluetoothGattCharacteristic.PROPERTY_WRITE);
        BluetoothGattCharacteristic notify = characteristic("ff14", BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        BluetoothGatt gatt = connect(read, write, notify);
        assertEquals(true, dart.call("isGattReady").value);
        // The connect flow also sent Dart a connectionState event whose last state is connected.
        assertEquals("connected", dart.lastEvent("connectionState").get("state"));

        // Two operations at once run one after the other.
        BleDart.Reply w = dart.call("write", "value", new byte[] {1, 2, 3});
        // Already true because BleDart.call idles the looper after dispatch.
        assertEquals(true, w.value);
        assertArrayEquals(new byte[] {1, 2, 3}, shadowOf(gatt).getLatestWrittenBytes());
        // Allowed on the shadow first so that setNotify on ff14 can succeed.
        shadowOf(gatt).allowCharacteristicNotification(notify);
        assertEquals(true, dart.call("setNotify", "uuid", "ff14", "enable", true).value);
        read.setValue(new byte[] {9});
        // The read stays unanswered until the shadow delivers the incoming value on the next line;
        // only then does r hold the byte 9.
        BleDart.Reply r = dart.call("read", "uuid", "ff11");
        shadowOf(gatt).readIncomingCharacteristic(read);
        assertArrayEquals(new byte[] {9}, (byte[]) r.value);

        // Image frames: the MTU request, then a burst of two VIT/2 frames written without response.
        assertEquals(517, dart.call("imageMtu").value);
        // A 13-byte frame starting 'V', 'I', 2, 4 passes the burst check, while 13 zero bytes give
        // BAD_IMAGE_BURST.
        byte[] frame = new byte[13];
        frame[0] = 'V';
        frame[1] = 'I';
        frame[2] = 2;
        frame[3] = 4;
        assertEquals(true, dart.call("writeImageBurst", "frames", List.of(frame, frame)).value);
        assertEquals("BAD_IMAGE_BURST", dart.call("writeImageBurst", "frames", List.of(new byte[13])).error);

        // Calling the client callback directly simulates a notification; the bridge forwards it to
        // Dart tagged with sessionId s1 from connect.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify, new byte[] {7});
        Map<String, Object> n = dart.lastEvent("notification");
        assertEquals("s1", n.get("sessionId"));
        assertArrayEquals(new byte[] {7}, (byte[]) n.get("value"));

        // Back within 30 s nothing happens; 30 s in the background release the accessory.
        controller.pause().stop();
        time(20000);
        controller.restart().resume();
        time(20000);
        assertEquals(true, dart.call("isGattReady").value);
        controller.pause().stop();
        time(30000);
        assertEquals(false, dart.call("isGattReady").value);
        assertTrue(shadowOf(gatt).isClosed());
    }

    @Test
    public void accessoryRejectsMissingDeviceIdForeignTupleAndEarlyWrites() {
        // connect without deviceId fails with BAD_ARGS, a service UUID other than FF10 gives
        // BAD_PROTOCOL, and write before any connection finds no characteristic.
        assertEquals("BAD_ARGS", dart.call("connect", "sessionId", "s1").error);
        assertEquals("BAD_PROTOCOL", dart.call("connect", "deviceId", TARGET, "serviceUuid", "0000180d-0000-1000-8000-00805f9b34fb").error);
        assertEquals("NO_CHAR", dart.call("write", "value", new byte[] {1}).error);
        // A second connect to the same device cancels the first; with no scan result registered,
        // the second one's 100 ms prescan runs out and answers NO_DEVICE.
        BleDart.Reply first = dart.call("connect", "deviceId", TARGET);
        BleDart.Reply noDevice = dart.call("connect", "deviceId", TARGET, "prescanMs", 100);
        assertEquals("CANCELLED", first.error);
        time(100);
        assertEquals("NO_DEVICE", noDevice.error);
    }

    @Test
    public void scanReportsFurBeaconAdverts() {
        assertEquals(true, dart.call("startScan").value);
        // Raw advertising records that ScanRecord parses into the name F:AB and the FF10 service
        // list, as the assertions below expect.
        byte[] adv = {3, 0x03, 0x10, (byte) 0xFF, 5, 0x09, 'F', ':', 'A', 'B'};
        // The result goes straight into the callback that startScan registered, so the bridge
        // filters it and forwards a scanResult event to Dart.
        shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().iterator().next().onScanResult(1,
                new ScanResult(adapter.getRemoteDevice(TARGET), ScanRecord.parseFromBytes(adv), -40, SystemClock.elapsedRealtimeNanos()));
        Map<String, Object> hit = dart.lastEvent("scanResult");
        assertEquals("F:AB", hit.get("name"));
        assertEquals(List.of("0000ff10-0000-1000-8000-00805f9b34fb"), hit.get("serviceUuids"));
        assertEquals(true, dart.call("stopScan").value);
    }
}

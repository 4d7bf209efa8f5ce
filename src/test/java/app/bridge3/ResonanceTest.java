/*
 * Exercises ResonancePlugin on the com.fursuittv/resonance channel through BleDart, without
 * ChannelTestBase. setUp starts MainActivity, enables the Bluetooth adapter and grants the scan,
 * connect and advertise permissions. The tests play the host side through the shadow GATT server
 * and the guest side through the shadow scanner, a shadow BluetoothGatt and its client callback.
 * Messages travel as numbered packets in the index|total| form that the host's characteristic
 * values show, and packets builds them the same way.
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
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Looper;
import android.os.ParcelUuid;
import android.os.SystemClock;
import com.evsarix.fursuittv.MainActivity;
import example.BlePhone;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResonanceTest {
    /**
     * The standard Client Characteristic Configuration descriptor UUID, added to each notifying
     * characteristic so notifications can be enabled on it.
     */
    private static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private MainActivity activity;
    private BluetoothAdapter adapter;
    private BleDart dart;
    private ResonancePlugin plugin;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        adapter = ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE);
        dart = new BleDart(activity, "com.fursuittv/resonance");
        // This is the instance MainActivity created, so its gattServer, clientGatt and
        // connectedDevices can be inspected.
        plugin = activity.resonancePlugin;
    }

    /**
     * Splits a message into packets of at most 15 UTF-8 bytes, each prefixed with index|total|
     * counting from 1. For example, a 40-byte message gives total (40 + 14) / 15 = 3, carrying 15,
     * 15 and 10 bytes of payload.
     */
    private static List<byte[]> packets(String message) {
        byte[] bytes = message.getBytes(StandardCharsets.UTF_8);
        int total = (bytes.length + 14) / 15;
        List<byte[]> out = new ArrayList<>();
        for (int i = 0; i < total; i++) {
            byte[] head = ((i + 1) + "|" + total + "|").getBytes(StandardCharsets.UTF_8);
            // The last packet carries only what is left, so it may be shorter than 15 bytes.
            int len = Math.min(15, bytes.length - i * 15);
            byte[] p = new byte[head.length + len];
            System.arraycopy(head, 0, p, 0, head.length);
            System.arraycopy(bytes, i * 15, p, head.length, len);
            out.add(p);
        }
        return out;
    }

    @Test
    public void hostAdmitsVerifiesAcceptsBroadcastsAndStops() {
        BleDart.Reply start = dart.call("startResonanceHost", "username", "fox", "verifyCode", "1234",
                "location", Map.of("address", "Hall A"), "resonanceId", "3F2504E0-4F89-11D3-9A0C-0305E82C3301");
        assertEquals(true, start.value);
        ParcelUuid fff2 = new ParcelUuid(ResonancePlugin.SERVICE_UUID);
        // The advertised service data is the first eight characters of the resonanceId,
        // lower-cased, as UTF-8: the id starting 3F2504E0 gives 3f2504e0.
        assertArrayEquals("3f2504e0".getBytes(StandardCharsets.UTF_8),
                shadowOf(adapter.getBluetoothLeAdvertiser()).getLastAdvertisingData().getServiceData().get(fff2));
        BluetoothGattServer server = plugin.gattServer;
        BluetoothGattCharacteristic verify = server.getService(ResonancePlugin.SERVICE_UUID)
                .getCharacteristic(ResonancePlugin.VERIFY_CHAR_UUID);

        BluetoothDevice guest = adapter.getRemoteDevice("AA:BB:CC:DD:EE:01");
        shadowOf(server).notifyConnection(guest);
        // The guest writes c=code&u=username to the verify characteristic; a matching code raises
        // a join request to Dart with the device, name and code.
        shadowOf(server).notifyOnCharacteristicWriteRequest(guest, 1, verify, false, true, 0,
                "c=1234&u=wolf".getBytes(StandardCharsets.UTF_8));
        assertEquals(Map.of("deviceId", "AA:BB:CC:DD:EE:01", "username", "wolf", "verifyCode", "1234"),
                dart.lastEvent(bd.DispatchedTask.GUEST_JOIN_REQUEST));
        // The write response echoes the written value back.
        assertEquals("c=1234&u=wolf", new String(shadowOf(server).getResponses().get(0), StandardCharsets.UTF_8));

        // Accepting sends the host's location to the guest, and its last packet is checked below.
        assertEquals(true, dart.call("acceptGuest", "deviceId", "AA:BB:CC:DD:EE:01", "username", "wolf").value);
        assertEquals(Map.of("deviceId", "AA:BB:CC:DD:EE:01", "username", "wolf"), dart.lastEvent("onGuestAccepted"));
        // The shadow server records no notifications; the last packet stays on the characteristic.
        String last = new String(server.getService(ResonancePlugin.SERVICE_UUID)
                .getCharacteristic(ResonancePlugin.LOCATION_CHAR_UUID).getValue(), StandardCharsets.UTF_8);
        // The regex requires the final packet (index equal to total) and a payload ending in two
        // closing braces, as a nested JSON object does.
        assertTrue(last, last.matches("(\\d)\\|\\1\\|.*\\}\\}"));

        // A participants update of total 2 fills three packets, and only the last stays readable
        // on the characteristic.
        assertEquals(true, dart.call("broadcastUpdate", "type", "participants", "data", Map.of("total", 2)).value);
        assertEquals("3|3|{\"total\":2}}", new String(server.getService(ResonancePlugin.SERVICE_UUID)
                .getCharacteristic(ResonancePlugin.PARTICIPANTS_CHAR_UUID).getValue(), StandardCharsets.UTF_8));

        shadowOf(server).notifyDisconnection(guest);
        // A disconnect reports onGuestLeft with only the device id.
        assertEquals(Map.of("deviceId", "AA:BB:CC:DD:EE:01"), dart.lastEvent("onGuestLeft"));
        assertEquals(true, dart.call("stopResonanceHost").value);
        assertTrue(shadowOf(server).isClosed());
    }

    @Test
    public void hostDropsBadVerifyWritesKicksAndTimesOut() {
        // Here resonanceId is eight hex characters with no dashes, which the host accepts.
        dart.call("startResonanceHost", "username", "fox", "verifyCode", "1234",
                "location", Map.of("address", "Hall A"), "resonanceId", "abcd1234");
        BluetoothGattServer server = plugin.gattServer;
        BluetoothGattCharacteristic verify = server.getService(ResonancePlugin.SERVICE_UUID)
                .getCharacteristic(ResonancePlugin.VERIFY_CHAR_UUID);
        BluetoothDevice a = adapter.getRemoteDevice("AA:BB:CC:DD:EE:02");
        BluetoothDevice b = adapter.getRemoteDevice("AA:BB:CC:DD:EE:03");
        shadowOf(server).notifyConnection(a);
        shadowOf(server).notifyConnection(b);
        // A bad packet gets GATT failure (no echoed value) and reaches no one.
        shadowOf(server).notifyOnCharacteristicWriteRequest(a, 1, verify, false, true, 0, "hello".getBytes(StandardCharsets.UTF_8));
        // A JSON body is not the expected form either, so it also gets no echoed value.
        shadowOf(server).notifyOnCharacteristicWriteRequest(a, 2, verify, false, true, 0, "{\"verifyCode\":\"1\"}".getBytes(StandardCharsets.UTF_8));
        assertNull(shadowOf(server).getResponses().get(0));
        assertNull(shadowOf(server).getResponses().get(1));
        // Neither bad write reached Dart as a join request.
        assertTrue(dart.events(bd.DispatchedTask.GUEST_JOIN_REQUEST).isEmpty());

        assertEquals(true, dart.call("kickGuest", "deviceId", "AA:BB:CC:DD:EE:02").value);
        // kickGuest cancels that guest's connection on the GATT server.
        assertTrue(shadowOf(server).isConnectionCancelled(a));
        // The 30 s verification timer runs on java.util.Timer; its task is run here directly.
        new VerificationTimeoutTask("AA:BB:CC:DD:EE:03", plugin).run();
        // The timeout for the second guest also cancels its connection, leaving connectedDevices
        // empty.
        assertTrue(shadowOf(server).isConnectionCancelled(b));
        assertTrue(plugin.connectedDevices.isEmpty());
    }

    @Test
    public void hostNeedsPermissionAndArguments() {
        // The permission is checked before the arguments: with advertise denied, a call missing
        // arguments still gets PERMISSION_DENIED.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.BLUETOOTH_ADVERTISE);
        assertEquals("PERMISSION_DENIED", dart.call("startResonanceHost", "username", "fox").error);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_ADVERTISE);
        // With only a username the host refuses with INVALID_ARGS; with all four arguments but a
        // resonanceId that is not hex, starting fails.
        assertEquals("INVALID_ARGS", dart.call("startResonanceHost", "username", "fox").error);
        assertEquals("START_FAILED", dart.call("startResonanceHost", "username", "fox", "verifyCode", "1",
                "location", Map.of(), "resonanceId", "not-hex").error);
    }

    @Test
    public void guestScansJoinsReceivesAndLeaves() {
        BluetoothDevice host = adapter.getRemoteDevice("11:22:33:44:55:66");
        byte[] adv = {3, 0x03, (byte) 0xF2, (byte) 0xFF, 11, 0x16, (byte) 0xF2, (byte) 0xFF, '1', 'a', '2', 'b', '3', 'c', '4', 'd'};
        assertEquals(true, dart.call("startScanResonanceHosts").value);
        // A host's advert arrives on the registered scan callback.
        for (ScanCallback cb : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            // Every registered scan callback receives the result, with an RSSI of -60 and the
            // current time.
            cb.onScanResult(1, new ScanResult(host, ScanRecord.parseFromBytes(adv), -60, SystemClock.elapsedRealtimeNanos()));
        }
        Map<String, Object> found = dart.lastEvent("onHostDiscovered");
        assertEquals("11:22:33:44:55:66", found.get("deviceId"));
        // The host's resonanceId is taken from its advert.
        assertEquals("1a2b3c4d", found.get("resonanceId"));

        assertEquals(true, dart.call("joinResonance", "deviceId", "11:22:33:44:55:66", "verifyCode", "1234", "username", "fox").value);
        // The join opens a GATT client to the host, which the test takes from the shadow and gives
        // a service built by hand, so discovery can find it.
        BluetoothGatt gatt = shadowOf(host).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(ResonancePlugin.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic verify = new BluetoothGattCharacteristic(ResonancePlugin.VERIFY_CHAR_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(verify);
        BluetoothGattCharacteristic[] notifying = new BluetoothGattCharacteristic[2];
        UUID[] uuids = {ResonancePlugin.LOCATION_CHAR_UUID, ResonancePlugin.PARTICIPANTS_CHAR_UUID};
        for (int i = 0; i < 2; i++) {
            // The location and participants characteristics notify, and each gets the
            // configuration descriptor.
            notifying[i] = new BluetoothGattCharacteristic(uuids[i], BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                    BluetoothGattCharacteristic.PERMISSION_READ);
            notifying[i].addDescriptor(new BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(notifying[i]);
            shadowOf(gatt).allowCharacteristicNotification(notifying[i]);
        }
        shadowOf(gatt).addDiscoverableService(service);
        BlePhone.PhoneLink.install(gatt);
        // After connecting and idling the main looper, the last value the guest wrote is its
        // verify request, in the same c=code&u=name form the host parses.
        shadowOf(gatt).notifyConnection("11:22:33:44:55:66");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("c=1234&u=fox", new String(shadowOf(gatt).getLatestWrittenBytes(), StandardCharsets.UTF_8));

        // Notifications from the host are played on the client callback.
        BluetoothGattCallback callback = shadowOf(gatt).getGattCallback();
        // Feeding every packet of a message in order to onCharacteristicChanged reassembles it,
        // and onLocationReceived carries the inner data map.
        for (byte[] p : packets("{\"type\":\"location\",\"data\":{\"address\":\"Hall A\",\"lat\":1.5}}")) {
            callback.onCharacteristicChanged(gatt, notifying[0], p);
        }
        assertEquals("Hall A", dart.lastEvent("onLocationReceived").get("address"));
        // A message that lost a packet does not spoil the next one.
        List<byte[]> lost = packets("{\"type\":\"location\",\"data\":{\"address\":\"Hall C, upper floor\"}}");
        // Removing index 1 drops the second packet, so that message never completes; Hall B, sent
        // after it, is still read as its own message.
        lost.remove(1);
        for (byte[] p : lost) {
            callback.onCharacteristicChanged(gatt, notifying[0], p);
        }
        for (byte[] p : packets("{\"type\":\"location\",\"data\":{\"address\":\"Hall B\"}}")) {
            callback.onCharacteristicChanged(gatt, notifying[0], p);
        }
        assertEquals("Hall B", dart.lastEvent("onLocationReceived").get("address"));
        // A single complete packet whose payload is not JSON produces no participants event.
        callback.onCharacteristicChanged(gatt, notifying[1], "1|1|garbage".getBytes(StandardCharsets.UTF_8));
        assertTrue(dart.events("onParticipantsUpdate").isEmpty());
        for (byte[] p : packets("{\"type\":\"participants\",\"data\":{\"total\":3}}")) {
            callback.onCharacteristicChanged(gatt, notifying[1], p);
        }
        // A well-formed participants message then delivers its data map, with total 3.
        assertEquals(3, dart.lastEvent("onParticipantsUpdate").get("total"));

        // Status 133 with a disconnected state is reported to Dart as onConnectionFailed with a
        // reason string.
        callback.onConnectionStateChange(gatt, 133, BluetoothGatt.STATE_DISCONNECTED);
        assertEquals(Map.of("reason", "连接失败"), dart.lastEvent("onConnectionFailed"));
        assertEquals(true, dart.call("leaveResonance").value);
        // Leaving clears the plugin's client GATT.
        assertNull(plugin.clientGatt);
        // getDeviceId returns twelve upper-case hex digits.
        assertTrue(((String) dart.call("getDeviceId").value).matches("[0-9A-F]{12}"));
    }

    @Test
    public void guestJoinNeedsDeviceIdAndAKnownHost() {
        // Without deviceId, the join is refused with INVALID_ARGS.
        assertEquals("INVALID_ARGS", dart.call("joinResonance", "verifyCode", "1234", "username", "fox").error);
        // A deviceId that no scan in this test has reported yields HOST_NOT_FOUND, unlike the
        // earlier test, in which the same address was discovered first.
        assertEquals("HOST_NOT_FOUND", dart.call("joinResonance", "deviceId", "11:22:33:44:55:66",
                "verifyCode", "1234", "username", "fox").error);
    }
}

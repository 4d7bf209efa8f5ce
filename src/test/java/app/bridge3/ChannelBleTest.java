/*
 * Exercises the radar, demo-sync, GATT-server and card-exchange channels through ChannelTestBase's
 * call helper, whose replies are read through value, code, message and map(). Before each test the
 * adapter is enabled and advertise and connect permissions are granted. The radar and demo-sync
 * tests check that advertising opens and closes its GATT server. The card-exchange test mixes
 * channel calls with a CardExchangeCallback driven by hand, then scans the recorded outgoing calls
 * for the two Dart notifications.
 */
package app.bridge3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelBleTest extends ChannelTestBase {
    /**
     * The characteristic a peer writes its exchange request to.
     */
    private static final UUID FF12 = UUID.fromString("0000FF12-0000-1000-8000-00805F9B34FB");

    /**
     * Filled with 7 and starting with 0x31; only the size differs between the accepted 20-byte
     * payload and the refused 19-byte one.
     */
    private static byte[] payload(int size) {
        byte[] p = new byte[size];
        Arrays.fill(p, (byte) 7);
        p[0] = 0x31;
        return p;
    }

    @Before
    public void bluetoothOn() {
        shadowOf(activity.getApplication()).grantPermissions("android.permission.BLUETOOTH_ADVERTISE",
                "android.permission.BLUETOOTH_CONNECT");
        BluetoothAdapter adapter = ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
    }

    @Test
    public void radarAdvertStartsWithItsGattServerAndStops() {
        // 19 bytes fails with INVALID_V2_PAYLOAD; the 20-byte start must report protocol
        // radar-v2-phone, and the reply message is shown if it does not.
        assertEquals("INVALID_V2_PAYLOAD", call("ble", "startAdvertising", "username", "fox", "payload", payload(19)).code);
        Reply started = call("ble", "startAdvertising", "username", "fox", "payload", payload(20));
        assertEquals(started.message, "radar-v2-phone", started.map().get("protocol"));
        assertEquals(true, call("ble", "isAdvertising").value);
        // Starting also opens a GATT server carrying service FF10; stopping sets
        // activity.gattServer back to null.
        assertNotNull(activity.gattServer.getService(UUID.fromString("0000FF10-0000-1000-8000-00805F9B34FB")));
        assertEquals(true, call("ble", "stopAdvertising").map().get("success"));
        assertNull(activity.gattServer);
        assertEquals(false, call("ble", "isAdvertising").value);
    }

    @Test
    public void restrictedVendorAdvertisesWithoutGattServer() {
        // With this manufacturer string set, startAdvertising answers mode optimized and
        // advertises without opening a GATT server.
        org.robolectric.shadows.ShadowBuild.setManufacturer("OPPO");
        Map<String, Object> started = call("ble", "startAdvertising", "username", "fox", "payload", payload(20)).map();
        assertEquals("optimized", started.get("mode"));
        assertEquals(true, call("ble", "isAdvertising").value);
        assertNull(activity.gattServer);
    }

    @Test
    public void demoSyncAdvertRepliesThroughItsCallback() {
        // An empty payload is refused with INVALID_ARGUMENT; a non-empty one starts and sets
        // gattServerOpen.
        assertEquals("INVALID_ARGUMENT", call("ble", "startDemoSyncAdvertising", "payload", new byte[0]).code);
        assertEquals(true, call("ble", "startDemoSyncAdvertising", "payload", payload(8)).map().get("success"));
        assertTrue(activity.gattServerOpen);
        assertEquals(true, call("ble", "stopDemoSyncAdvertising").map().get("success"));
    }

    @Test
    public void cardExchangeServerResponsesAndInboundMessages() {
        call("ble", "startAdvertising", "username", "fox", "payload", payload(20));
        // startAdvertising above already opened the server, so starting the card-exchange server
        // answers "Already running".
        Map<String, Object> again = call("gatt_server", "startCardExchangeServer", "username", "fox").map();
        assertEquals("Already running", again.get("message"));
        // A response needs a deviceAddress (else INVALID_ARGUMENT) and a connected device (else
        // DEVICE_NOT_CONNECTED); respondToExchange needs a response and stores it in
        // exchangeResponse.
        assertEquals("DEVICE_NOT_CONNECTED",
                call("gatt_server", "sendCardExchangeResponse", "deviceAddress", "00:11:22:33:44:55", "message", "hi").code);
        assertEquals("INVALID_ARGUMENT", call("gatt_server", "sendCardExchangeResponse", "message", "hi").code);
        assertEquals("INVALID_ARGUMENT", call("card_exchange", "respondToExchange").code);
        assertEquals(true, call("card_exchange", "respondToExchange", "response", "CARD:me").value);
        assertEquals("CARD:me", activity.exchangeResponse);

        // A peer writes to FF12: the request goes to Dart on both channels.
        BluetoothDevice peer = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:66");
        CardExchangeCallback callback = new CardExchangeCallback(activity,
                UUID.fromString("0000FF11-0000-1000-8000-00805F9B34FB"), UUID.fromString("0000FF13-0000-1000-8000-00805F9B34FB"), FF12);
        // New state 2 is the platform's connected state; this registers the peer so the later
        // response to its address can succeed.
        callback.onConnectionStateChange(peer, 0, 2);
        // A response longer than one packet is read in parts: a read at offset 3 gets the rest.
        callback.onCharacteristicReadRequest(peer, 2, 3, new BluetoothGattCharacteristic(
                UUID.fromString("0000FF13-0000-1000-8000-00805F9B34FB"), 2, 1));
        // Reading the stored response CARD:me from offset 3 skips "CAR" and yields D:me.
        assertEquals("D:me", new String(shadowOf(activity.gattServer).getResponses().get(0), StandardCharsets.UTF_8));
        // Properties 8 and permissions 16 are the platform's PROPERTY_WRITE and PERMISSION_WRITE
        // values.
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(FF12, 8, 16);
        // A plain write at offset 0, not prepared, with no response needed; idle() then delivers
        // the channel calls it posted.
        callback.onCharacteristicWriteRequest(peer, 1, write, false, false, 0, "REQUEST_EXCHANGE".getBytes(StandardCharsets.UTF_8));
        idle();
        boolean request = false;
        boolean message = false;
        // Both flags must turn true; the order of the two sends is not checked.
        for (BinaryMessenger.Outgoing out : dart.sent) {
            request |= out.channel.endsWith("card_exchange") && out.method.equals("onExchangeRequest");
            message |= out.channel.endsWith("gatt_server") && out.method.equals("onCardExchangeMessage");
        }
        assertTrue(request && message);
        // The peer is connected now, so a response to its address succeeds where the unknown
        // address failed.
        assertEquals(true, call("gatt_server", "sendCardExchangeResponse", "deviceAddress", "00:11:22:33:44:66", "message", "ok").value);
        assertEquals(true, call("gatt_server", "stopCardExchangeServer").map().get("success"));
        // After the server stops, activity.seenIdentifiers must be empty.
        assertTrue(activity.seenIdentifiers.isEmpty());
    }
}

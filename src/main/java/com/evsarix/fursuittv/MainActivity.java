/*
 * Hosts the Flutter UI and connects it to native features through named method and event channels,
 * all created in configureFlutterEngine and served by handler objects that receive this activity.
 * Static NFC helpers write a URL to a tag by trying Ndef, then NdefFormatable, then raw Type 2
 * page writes over MifareUltralight or NfcA. The raw writers size the tag from its capability
 * container or GET_VERSION reply, write the padded TLV from page 4 and read it back to verify.
 * VIEW intents, at launch and in onNewIntent, are parsed into quick-action, gathering or profile
 * maps, stored in pendingDeepLinkData and dispatched after 500 ms. The lifecycle callbacks keep
 * shared state in step: onStart and onStop toggle the accessory BLE background timer and
 * screen-recording detection, onPause cancels a waiting NFC write, and onDestroy answers pending
 * calls and tears down advertising, integrity checks, accessory BLE and resonance scanning.
 */
package com.evsarix.fursuittv;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.nfc.FormatException;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.cardemulation.CardEmulation;
import android.nfc.tech.MifareUltralight;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.nfc.tech.NfcA;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.os.SystemClock;
import android.util.Log;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.d_2;

import deferred.DeferredRunnable;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

import app.bridge3.ActivityIntConsumer;
import app.bridge3.BasicAdvertiseCallback;
import app.bridge3.BridgeException;
import app.bridge3.ChannelHandler;
import app.bridge3.EventStreamHandler;
import app.bridge3.FurBeaconBridge;
import app.bridge3.GeofencePrefs;
import app.bridge3.HomeWidgets;
import app.bridge3.ImageHeaderListener;
import app.bridge3.IntegrityChecker;
import app.bridge3.MainActivityTask;
import app.bridge3.ModelViewFactory;
import app.bridge3.NoOpResult;
import app.bridge3.OptimizedAdvertiseCallback;
import app.bridge3.RadarNotifier;
import app.bridge3.ResonancePlugin;
import app.bridge3.ResultCallback;
import app.bridge3.SilentResult;
import app.bridge3.SplashView;

public final class MainActivity extends FlutterActivity {
    /**
     * Points at the live instance: set in onCreate and cleared as the last step of onDestroy, so
     * it is null before creation and after destruction.
     */
    public static MainActivity currentActivity;
    /**
     * Holds the most recent deep-link map; handleDeepLink stores it before scheduling the delayed
     * dispatch, so it is set while the dispatch is still waiting to run.
     */
    public static Object pendingDeepLinkData;

    // GET_VERSION storage-size byte -> total tag memory in bytes
    public static final Object ntagCapacityByCode;

    static {
        // Keys are the storage-size byte at index 6 of the GET_VERSION reply and values are total
        // tag memory; the field is typed Object, so capacityFromVersion casts it back to Map
        // before the lookup.
        Map<Integer, Integer> sizes = new LinkedHashMap<>();
        sizes.put(11, 64);
        sizes.put(14, 144);
        sizes.put(15, 160);
        sizes.put(17, 520);
        sizes.put(19, 904);
        ntagCapacityByCode = sizes;
    }

    // Resonance Plugin 实例（用于生命周期管理）
    public ResonancePlugin resonancePlugin;

    // Accessory BLE
    public FurBeaconBridge accessoryBlePlugin;
    /**
     * Kept in a field so onDestroy can detach its handler before nulling it.
     */
    public MethodChannel accessoryBleChannel;

    /**
     * Answered at most once: onActivityResult and onDestroy reply only while it is non-null, and
     * both set it to null.
     */
    public MethodChannel.Result pendingActivityResult;
    public MethodChannel screenSecurityChannel;
    public ActivityIntConsumer screenRecordingCallback;
    /**
     * Guards against a second addScreenRecordingCallback; true only after a registration succeeded
     * and until unregisterScreenRecordingCallback runs.
     */
    public boolean screenRecordingRegistered;
    /**
     * Last visibility stored by updateScreenRecordingState; getScreenSecurityState reports it as
     * isRecordingVisible.
     */
    public boolean screenRecordingVisible;
    public SplashView nativeSplashView;
    /**
     * Set by onFlutterUiDisplayed; onCreate reads it to dismiss a splash that was added after
     * Flutter had already drawn.
     */
    public boolean flutterUiDisplayed;

    // BLE Advertising
    public BluetoothAdapter bluetoothAdapter;
    /**
     * Filled by initBluetoothAdapter; null when there is no Bluetooth service or adapter, in which
     * case startBleAdvertising replies BLE_ERROR.
     */
    public BluetoothLeAdvertiser bleAdvertiser;
    public AdvertiseCallback advertiseCallback;
    /**
     * Read to decide whether startBleAdvertising stops a running advertisement first and to choose
     * the stop log text; stopBleAdvertising resets it to false.
     */
    public boolean advertising;
    public BasicAdvertiseCallback gattCallback;

    public boolean gattServerActive;
    /**
     * Closed and set to null by stopBleAdvertising along with the rest of the advertising state.
     */
    public BluetoothGattServer gattServer;
    /**
     * A copy of the bytes last passed to startBleAdvertising; cleared to null when advertising
     * stops.
     */
    public byte[] advertisePayload;
    public String gattServerUsername;
    public String exchangeResponse;
    public MethodChannel cardExchangeChannel;
    public MethodChannel gattServerChannel;
    public BluetoothDevice connectedDevice;
    public boolean gattServerOpen;
    public GeofencePrefs geofencePrefs;
    public IntegrityChecker integrityChecker;

    public NfcAdapter nfcAdapter;
    public EventChannel.EventSink nfcEventSink;
    public MethodChannel nfcChannel;
    /**
     * Non-null means an NFC write is waiting for a reply; cancelNfcWrite clears it together with
     * pendingNfcMessage and nfcWriteActive.
     */
    public MethodChannel.Result pendingNfcResult;
    public String pendingNfcMessage;
    /**
     * Volatile so a write to it on one thread is seen by reads on others.
     */
    public volatile boolean nfcWriteActive;

    public RadarNotifier radarNotifier;

    public final String nfcChannelName = "com.fursuittv/nfc";
    public final String nfcEventsChannelName = "com.fursuittv/nfc_events";
    public final String bleChannelName = "com.fursuittv/ble";
    public final String radarNotificationChannelName = "com.evsarix.fursuittv/radar_notification";
    public final String resonanceChannelName = "com.fursuittv/resonance";
    public final String gattServerChannelName = "com.fursuittv/gatt_server";
    public final String geofencingChannelName = "com.fursuittv/geofencing";
    public final String systemSettingsChannelName = "com.fursuittv/system_settings";
    public final String integrityChannelName = "com.fursuittv/integrity";
    public final String privacyBootstrapChannelName = "com.fursuittv/privacy_bootstrap";
    public final String imageConverterChannelName = "com.fursuittv/image_converter";
    public final String oauthChannelName = "com.fursuittv/oauth_webview";
    public final String screenSecurityChannelName = "com.fursuittv/screen_security";
    public final String clientErrorChannelName = "com.fursuittv/client_error";
    public final String vendorPushChannelName = "com.fursuittv/vendor_push";
    public final String toastChannelName = "com.fursuittv/toast";
    public final String nativeSplashChannelName = "com.fursuittv/native_splash";
    /**
     * onActivityResult only handles results that carry this request code.
     */
    public final int requestCode = 14021;
    public final LinkedHashSet<BluetoothDevice> seenIdentifiers = new LinkedHashSet<>();
    public final UUID cardExchangeCharacteristicUuid = UUID.fromString("0000FF14-0000-1000-8000-00805F9B34FB");

    // ==================== Type 2 NFC 物理写入 ====================

    // Wraps an NDEF message into an NDEF TLV (0x03, length, value, 0xFE terminator)
    public static byte[] wrapNdefTlv(byte[] ndefMessage) {
        // Lengths below 255 take one byte; 255 and above use the 0xFF marker plus a big-endian
        // 16-bit length. A 20-byte message gives 3, 20, the 20 bytes, 254, for 23 bytes in all. A
        // 300-byte message gives 3, 255, 1, 44, the 300 bytes, 254, for 305 bytes.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write(3);
        // Strict less-than, so a message of exactly 255 bytes already takes the three-byte length
        // form.
        if (ndefMessage.length < 255) {
            stream.write(ndefMessage.length);
        } else {
            stream.write(255);
            stream.write(ndefMessage.length >>> 8 & 0xff);
            stream.write(ndefMessage.length & 0xff);
        }
        stream.write(ndefMessage, 0, ndefMessage.length);
        stream.write(254);
        return stream.toByteArray();
    }

    // User memory size derived from an NXP GET_VERSION response
    public static Integer capacityFromVersion(byte[] version) {
        // Null means the size is unknown: there was no response, it had fewer than 8 bytes, the
        // vendor byte was not 4, or the size byte is not in ntagCapacityByCode. Callers then fall
        // back to another estimate.
        if (version != null && version.length >= 8) {
            int minimum = 4;
            // Any vendor byte at index 0 other than 4 gives null, even when the size byte would
            // match the table.
            if ((version[0] & 0xff) == 4) {
                int storageSize = version[6] & 0xff;
                Integer totalBytes = (Integer) ((Map) ntagCapacityByCode).get(storageSize);
                if (totalBytes != null) {
                    // 16 bytes of total memory are taken off as non-user space; for size byte 15
                    // this gives 160 - 16 = 144 user bytes, and for 17 it gives 520 - 16 = 504.
                    int userBytes = totalBytes - 16;
                    return userBytes >= 4 ? userBytes : minimum;
                }
            }
        }
        return null;
    }

    /**
     * Reads from page 4, where user data begins, advancing four pages per call because readPages
     * returns 16 bytes, then trims to length. For length 23 it reads pages 4 and 8, collects 32
     * bytes and returns the first 23; for length 0 it reads nothing and returns an empty array.
     */
    public static byte[] readUltralightBytes(MifareUltralight ultralight, int length) throws IOException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        int page = 4;
        while (stream.size() < length) {
            stream.write(ultralight.readPages(page));
            page += 4;
        }
        return Arrays.copyOfRange(stream.toByteArray(), 0, length);
    }

    /**
     * Same walk as readUltralightBytes but with raw READ commands; an IOException reaches the
     * caller unchanged through sneakyThrow even though none is declared.
     */
    public static byte[] readNfcABytes(NfcA nfcA, int length) {
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            int page = 4;
            while (stream.size() < length) {
                // READ command returns four pages
                byte[] pages = nfcA.transceive(new byte[]{48, (byte) (page & 0xff)});
                stream.write(pages);
                page += 4;
            }
            return Arrays.copyOfRange(stream.toByteArray(), 0, length);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Capability container lives in page 3 and starts with magic 0xE1
    public static byte[] readUltralightCapabilityContainer(MifareUltralight ultralight) throws IOException {
        // A page-0 read returns pages 0 to 3, so bytes 12 to 15 are page 3.
        byte[] pages = ultralight.readPages(0);
        if (pages.length >= 16) {
            byte[] capabilityContainer = Arrays.copyOfRange(pages, 12, 16);
            // Null when the magic byte is missing; callers treat that as an unformatted tag and
            // write a new container before the data.
            if ((capabilityContainer[0] & 0xff) == 225) {
                return capabilityContainer;
            }
        }
        return null;
    }

    /**
     * Any IOException from the read is swallowed and reported as null, exactly like a tag without
     * a container.
     */
    public static byte[] readNfcACapabilityContainer(NfcA nfcA) {
        byte firstPage = (byte) 0;
        try {
            byte[] pages = nfcA.transceive(new byte[]{48, firstPage});
            if (pages.length >= 16) {
                byte[] capabilityContainer = Arrays.copyOfRange(pages, 12, 16);
                if ((capabilityContainer[0] & 0xff) == 225) {
                    return capabilityContainer;
                }
            }
        } catch (IOException e) {}
        return null;
    }

    /**
     * Page 3 becomes 0xE1, 0x10, the size in 8-byte units rounded up and clamped to 1..255, and 0
     * for open access. Capacity 48 gives (48 + 7) / 8 = 6; capacity 50 gives 7; 2040 or more
     * clamps to 255.
     */
    public static void writeUltralightCapabilityContainer(MifareUltralight ultralight, int capacity) throws IOException {
        ultralight.writePage(3, new byte[]{-31, 16, (byte) Math.max(1, Math.min(255, (capacity + 7) / 8)), 0});
    }

    /**
     * The NfcA counterpart of writeUltralightCapabilityContainer, sending the same four bytes
     * through writeNfcAPage.
     */
    public static void writeNfcACapabilityContainer(NfcA nfcA, int capacity) {
        writeNfcAPage(nfcA, 3, new byte[]{-31, 16, (byte) Math.max(1, Math.min(255, (capacity + 7) / 8)), 0});
    }

    /**
     * Raw Type 2 writer for tags reached only through NfcA. It sizes the tag, refuses tags that
     * are too small or write-protected, writes a capability container when none exists, writes the
     * padded TLV from page 4 and reads it back. Every failure leaves as a BridgeException, and the
     * connection is closed on all paths.
     */
    public static Map<String, Object> writeNfcAType2(NfcA nfcA, byte[] ndefMessage, String url, List tagTechs) {
        try {
            String defaultError = "NFC-A 标签写入失败";
            byte[] tlv = wrapNdefTlv(ndefMessage);
            int page = 4;
            // Pads the TLV with zero bytes to whole 4-byte pages: 23 bytes become (23 + 3) / 4 * 4
            // = 24.
            byte[] paddedTlv = Arrays.copyOf(tlv, (tlv.length + 3) / 4 * 4);
            try {
                nfcA.connect();
                // Each transceive below, including GET_VERSION and the per-page writes, waits at
                // most 1000 ms.
                nfcA.setTimeout(1000);
                byte[] capabilityContainer = readNfcACapabilityContainer(nfcA);
                byte[] version;
                try {
                    // GET_VERSION
                    version = nfcA.transceive(new byte[]{96});
                    // A reply shorter than 8 bytes is treated as no reply, the same as an
                    // IOException.
                    if (version.length < 8) {
                        version = null;
                    }
                } catch (IOException e) {
                    version = null;
                }
                // Either a valid container or a usable version reply is enough to go on; only a
                // tag with neither is rejected as unsupported.
                if (capabilityContainer == null && version == null) {
                    throw new BridgeException("NFC_TAG_UNSUPPORTED",
                            "该 NFC-A 标签不是可直接写入的 Type 2/NTAG 标签", null);
                }
                // The container's size byte counts 8-byte units, so 0x12 (18) means 144 bytes; a
                // size byte of 0 is ignored and the next source is used.
                Integer ccCapacity = null;
                if (capabilityContainer != null && capabilityContainer.length >= 4) {
                    int sizeByte = capabilityContainer[2] & 0xff;
                    if (sizeByte > 0) {
                        ccCapacity = sizeByte * 8;
                    }
                }
                Integer versionCapacity = capacityFromVersion(version);
                int capacity;
                // Priority is container size, then GET_VERSION size, then a fixed 48 bytes. A tag
                // with container size byte 6 and version size byte 15 is sized at 48, not 144.
                if (ccCapacity != null) {
                    capacity = ccCapacity;
                } else if (versionCapacity != null) {
                    capacity = versionCapacity;
                } else {
                    capacity = 48;
                }
                // Compared with the padded length because whole pages are written; a 45-byte TLV
                // pads to 48 and still fits a 48-byte tag.
                if (capacity < paddedTlv.length) {
                    throw new BridgeException("NFC_TAG_TOO_SMALL",
                            "NFC 标签容量不足，至少需要 " + paddedTlv.length + " 字节", null);
                }
                // Runs after the size check, so a write-protected tag that is also too small
                // reports NFC_TAG_TOO_SMALL. A nonzero low nibble in the container's access byte
                // marks the tag as protected.
                if (capabilityContainer != null
                        && (capabilityContainer.length < 4 || (capabilityContainer[3] & 0xf) != 0)) {
                    throw new BridgeException("NFC_TAG_READ_ONLY", "该 NFC 标签受写保护", null);
                }
                // Only a tag without a container gets one, declared at no less than the padded TLV
                // length so the data always fits inside it.
                if (capabilityContainer == null) {
                    writeNfcACapabilityContainer(nfcA, Math.max(capacity, paddedTlv.length));
                }
                // One page per 4 padded bytes from page 4 on; 24 padded bytes go to pages 4
                // through 9.
                for (int offset = 0; offset < paddedTlv.length; offset += 4) {
                    writeNfcAPage(nfcA, page, Arrays.copyOfRange(paddedTlv, offset, offset + 4));
                    page++;
                }
                // Reads back only the unpadded TLV length, so the zero padding bytes are not
                // compared.
                if (!Arrays.equals(readNfcABytes(nfcA, tlv.length), tlv)) {
                    throw new BridgeException("NFC_WRITE_FAILED", "NFC 标签写入后校验失败", null);
                }
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("success", Boolean.TRUE);
                result.put("url", url);
                result.put("bytes", ndefMessage.length);
                // True when this call wrote the capability container, false when the tag already
                // had one.
                result.put("formatted", capabilityContainer == null);
                result.put("writer", "nfca_type2_raw");
                result.put("tagTechs", tagTechs);
                return result;
            } catch (BridgeException e) {
                throw e;
            } catch (IOException e) {
                String message = e.getMessage();
                throw new BridgeException("NFC_WRITE_FAILED", message != null ? message : defaultError, e);
            } catch (Exception e) {
                String message = e.getMessage();
                throw new BridgeException("NFC_WRITE_FAILED", message != null ? message : defaultError, e);
            } finally {
                try {
                    nfcA.close();
                } catch (IOException e) {}
            }
        } catch (Throwable thrown) {
            // Lets whatever was thrown, checked or not, leave this method, which declares no
            // exceptions.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Data of any length other than 4 is refused before anything is sent. An empty reply counts as
     * success; otherwise the low nibble must equal the ACK value, or an IOException naming the
     * page is thrown.
     */
    public static void writeNfcAPage(NfcA nfcA, int page, byte[] data) {
        try {
            if (data.length != 4) {
                throw new IllegalArgumentException("Type 2 NFC page must be 4 bytes");
            }
            // WRITE command; the tag answers with an ACK nibble of 0xA
            byte[] response = nfcA.transceive(new byte[]{-94, (byte) (page & 0xff), data[0], data[1], data[2], data[3]});
            if (response.length != 0 && (response[0] & 0xf) != 10) {
                throw new IOException("NFC-A 标签拒绝写入第 " + page + " 页");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Tries NDEF, then NdefFormatable, then raw Type 2 writes over MifareUltralight or NfcA
    public static Map<String, Object> writeUrlToTag(Tag tag, String url) {
        try {
            // The message holds a single URI record; its serialized length is used for the Ndef
            // size check and reported as bytes in every result.
            NdefMessage message = new NdefMessage(new NdefRecord[]{NdefRecord.createUri(Uri.parse(url))});
            byte[] messageBytes = message.toByteArray();
            String[] techList = tag.getTechList();
            List<String> tagTechs = Arrays.asList(techList);
            Ndef ndef = Ndef.get(tag);
            // Once a tag exposes Ndef, this branch decides the outcome: read-only, too small,
            // format and IO errors all throw here, and no other writer is tried.
            if (ndef != null) {
                try {
                    ndef.connect();
                    if (!ndef.isWritable()) {
                        throw new BridgeException("NFC_TAG_READ_ONLY", "该 NFC 标签为只读标签", null);
                    }
                    // Compares the bare message length, without TLV overhead, against the maximum
                    // size Ndef reports.
                    if (ndef.getMaxSize() < messageBytes.length) {
                        throw new BridgeException("NFC_TAG_TOO_SMALL",
                                "NFC 标签容量不足，至少需要 " + messageBytes.length + " 字节", null);
                    }
                    ndef.writeNdefMessage(message);
                    Map<String, Object> result = new LinkedHashMap<>();
                    result.put("success", Boolean.TRUE);
                    result.put("url", url);
                    result.put("bytes", messageBytes.length);
                    result.put("writer", "ndef");
                    result.put("tagTechs", tagTechs);
                    return result;
                } catch (FormatException e) {
                    throw new BridgeException("NFC_WRITE_FAILED", "NFC 标签数据格式不被支持", e);
                } catch (IOException e) {
                    String errorMessage = e.getMessage();
                    throw new BridgeException("NFC_WRITE_FAILED",
                            errorMessage == null ? "NFC 标签写入失败" : errorMessage, e);
                } finally {
                    try {
                        ndef.close();
                    } catch (IOException e) {}
                }
            }
            // A failed format is only logged and kept in formatError so the raw writers can try
            // next; it is reported only when neither MifareUltralight nor NfcA is available.
            NdefFormatable formatable = NdefFormatable.get(tag);
            Exception formatError = null;
            if (formatable != null) {
                try {
                    formatable.connect();
                    formatable.format(message);
                    Boolean success = Boolean.TRUE;
                    Map<String, Object> result = new LinkedHashMap<>();
                    result.put("success", success);
                    result.put("url", url);
                    result.put("bytes", messageBytes.length);
                    result.put("formatted", success);
                    result.put("writer", "ndef_formatable");
                    result.put("tagTechs", tagTechs);
                    return result;
                } catch (Exception e) {
                    String errorMessage = e.getMessage();
                    formatError = e;
                    Log.w("MainActivity", "NdefFormatable write failed, trying raw Type 2 writer: " + errorMessage);
                } finally {
                    try {
                        formatable.close();
                    } catch (IOException e) {}
                }
            }
            // When MifareUltralight is present this branch either returns or throws, so the NfcA
            // writer below runs only for tags without it.
            MifareUltralight ultralight = MifareUltralight.get(tag);
            if (ultralight != null) {
                byte[] tlv = wrapNdefTlv(messageBytes);
                byte[] paddedTlv = Arrays.copyOf(tlv, (tlv.length + 3) / 4 * 4);
                try {
                    ultralight.connect();
                    byte[] capabilityContainer = readUltralightCapabilityContainer(ultralight);
                    Integer ccCapacity = null;
                    if (capabilityContainer != null && capabilityContainer.length >= 4) {
                        int sizeByte = capabilityContainer[2] & 0xff;
                        if (sizeByte > 0) {
                            ccCapacity = sizeByte * 8;
                        }
                    }
                    // With no usable container, an Ultralight C is assumed to offer 144 user bytes
                    // and every other type 48.
                    int capacity;
                    if (ccCapacity != null) {
                        capacity = ccCapacity;
                    } else if (ultralight.getType() == MifareUltralight.TYPE_ULTRALIGHT_C) {
                        capacity = 144;
                    } else {
                        capacity = 48;
                    }
                    if (capacity < paddedTlv.length) {
                        throw new BridgeException("NFC_TAG_TOO_SMALL",
                                "NFC 标签容量不足，至少需要 " + paddedTlv.length + " 字节", null);
                    }
                    if (capabilityContainer != null
                            && (capabilityContainer.length < 4 || (capabilityContainer[3] & 0xf) != 0)) {
                        throw new BridgeException("NFC_TAG_READ_ONLY", "该 NFC 标签受写保护", null);
                    }
                    if (capabilityContainer == null) {
                        writeUltralightCapabilityContainer(ultralight, Math.max(capacity, paddedTlv.length));
                    }
                    // Pages are written from 4 upward, one per 4 padded bytes, then read back and
                    // compared over the unpadded TLV length.
                    int page = 4;
                    for (int offset = 0; offset < paddedTlv.length; offset += 4) {
                        ultralight.writePage(page, Arrays.copyOfRange(paddedTlv, offset, offset + 4));
                        page++;
                    }
                    if (!Arrays.equals(readUltralightBytes(ultralight, tlv.length), tlv)) {
                        throw new BridgeException("NFC_WRITE_FAILED", "NFC 标签写入后校验失败", null);
                    }
                    Map<String, Object> result = new LinkedHashMap<>();
                    result.put("success", Boolean.TRUE);
                    result.put("url", url);
                    result.put("bytes", messageBytes.length);
                    result.put("formatted", capabilityContainer == null);
                    result.put("writer", "type2_raw");
                    result.put("tagTechs", tagTechs);
                    return result;
                } catch (BridgeException e) {
                    throw e;
                } catch (IOException e) {
                    String errorMessage = e.getMessage();
                    throw new BridgeException("NFC_WRITE_FAILED",
                            errorMessage == null ? "NFC 标签写入失败" : errorMessage, e);
                } catch (Exception e) {
                    String errorMessage = e.getMessage();
                    throw new BridgeException("NFC_WRITE_FAILED",
                            errorMessage == null ? "NFC 标签写入失败" : errorMessage, e);
                } finally {
                    try {
                        ultralight.close();
                    } catch (IOException e) {}
                }
            }
            // Last raw option; its BridgeExceptions pass out of this method unchanged.
            NfcA nfcA = NfcA.get(tag);
            if (nfcA != null) {
                return writeNfcAType2(nfcA, messageBytes, url, tagTechs);
            }
            // Reached only when formatting failed and no raw writer applied, so the format error
            // is the one reported.
            if (formatError != null) {
                String errorMessage = formatError.getMessage();
                throw new BridgeException("NFC_WRITE_FAILED",
                        errorMessage == null ? "NFC 标签写入失败" : errorMessage, formatError);
            }
            // The message lists the tag's technologies joined with commas.
            throw new BridgeException("NFC_TAG_UNSUPPORTED",
                    "该 NFC 标签暂不支持写入。已识别技术：" + String.join(", ", tagTechs), null);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * supported depends only on SDK level 35 or higher; isRecordingVisible is the value last
     * stored by updateScreenRecordingState.
     */
    public final Map<String, Object> getScreenSecurityState() {
        int sdkInt = Build.VERSION.SDK_INT;
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("supported", sdkInt >= 35);
        state.put("isRecordingVisible", screenRecordingVisible);
        state.put("sdkInt", sdkInt);
        return state;
    }

    /**
     * Returns false when no write is waiting. Otherwise it turns off reader mode, clears the
     * pending result, message and active flag, then answers Dart through success with cancelled
     * true, code NFC_WRITE_CANCELLED and the reason, not through an error. Clearing before
     * replying makes a second call return false.
     */
    public final boolean cancelNfcWrite(String reason) {
        MethodChannel.Result result = pendingNfcResult;
        if (result == null) {
            return false;
        }
        if (nfcAdapter != null) {
            nfcAdapter.disableReaderMode(this);
        }
        pendingNfcResult = null;
        pendingNfcMessage = null;
        nfcWriteActive = false;
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("success", Boolean.FALSE);
        response.put("cancelled", Boolean.TRUE);
        response.put("code", "NFC_WRITE_CANCELLED");
        response.put("error", reason);
        result.success(response);
        return true;
    }

    // ==================== 生命周期管理 ====================

    @Override
    public final void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);

        // Platform view for the social badge GLB model
        flutterEngine.getPlatformViewsController().getRegistry()
                .registerViewFactory(
                        "fursuit/social_badge_glb_android",
                        new ModelViewFactory(StandardMessageCodec.INSTANCE));

        // Each ChannelHandler gets this activity and a distinct integer; the integer is the only
        // argument that differs between the channels that share this handler class.
        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), nativeSplashChannelName).setMethodCallHandler(new ChannelHandler(this, 7));

        // Assigned here rather than in onCreate because FlutterActivity runs this method during
        // super.onCreate, before onCreate reads the field; getDefaultAdapter returns null on
        // devices without NFC.
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        integrityChecker = new IntegrityChecker(this);

        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), clientErrorChannelName).setMethodCallHandler(new ChannelHandler(this, 14));

        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), vendorPushChannelName).setMethodCallHandler(new ChannelHandler(this, 15));

        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), toastChannelName).setMethodCallHandler(new ChannelHandler(this, 0));

        new EventChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), nfcEventsChannelName).setStreamHandler(new EventStreamHandler(this));

        // Kept in a field because pushDeepLink sends deep-link maps over this channel.
        nfcChannel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), nfcChannelName);
        nfcChannel.setMethodCallHandler(new ChannelHandler(this, 1));

        Context applicationContext = getApplicationContext();

        geofencePrefs = new GeofencePrefs(applicationContext);

        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), geofencingChannelName).setMethodCallHandler(new ChannelHandler(this, 2));

        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), bleChannelName).setMethodCallHandler(new ChannelHandler(this, 3));

        radarNotifier = new RadarNotifier(this);

        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), radarNotificationChannelName).setMethodCallHandler(new ChannelHandler(this, 4));

        MethodChannel resonanceChannelObj = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), resonanceChannelName);
        // The plugin is stored while being installed as handler because onDestroy later stops its
        // scan, host and client connection.
        resonanceChannelObj.setMethodCallHandler(resonancePlugin = new ResonancePlugin(this, resonanceChannelObj));

        accessoryBleChannel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(),
                "com.fursuittv/accessory_ble");
        // onStart, onStop and onDestroy all read this field; until it is set, their null checks
        // make them skip the accessory BLE steps.
        accessoryBlePlugin = new FurBeaconBridge(this, accessoryBleChannel);
        accessoryBleChannel.setMethodCallHandler(accessoryBlePlugin);

        cardExchangeChannel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "com.fursuittv/card_exchange");
        cardExchangeChannel.setMethodCallHandler(new ChannelHandler(this, 5));

        // Kept in a field along with cardExchangeChannel, unlike the channels created and dropped
        // inline.
        gattServerChannel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), gattServerChannelName);
        gattServerChannel.setMethodCallHandler(new ChannelHandler(this, 6));

        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), systemSettingsChannelName).setMethodCallHandler(new ChannelHandler(this, 8));

        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), integrityChannelName).setMethodCallHandler(new ChannelHandler(this, 9));

        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), privacyBootstrapChannelName).setMethodCallHandler(new ChannelHandler(this, 10));

        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), imageConverterChannelName).setMethodCallHandler(new ChannelHandler(this, 11));

        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), oauthChannelName).setMethodCallHandler(new ChannelHandler(this, 12));

        // Kept so onDestroy can null it after screen-recording detection is unregistered.
        screenSecurityChannel = new MethodChannel(
                flutterEngine.getDartExecutor().getBinaryMessenger(),
                screenSecurityChannelName
        );
        screenSecurityChannel.setMethodCallHandler(new ChannelHandler(this, 13));
    }

    public final Bitmap loadBitmap(String path) {
        if (path.startsWith("content://")) {
            Uri uri = Uri.parse(path);
            try {
                ImageDecoder.Source source = ImageDecoder.createSource(getContentResolver(), uri);
                return ImageDecoder.decodeBitmap(source, new ImageHeaderListener(1));
            } catch (Exception e) {
                // Fall back to BitmapFactory when ImageDecoder fails
                try (InputStream stream = getContentResolver().openInputStream(uri)) {
                    if (stream == null) {
                        return null;
                    }
                    return BitmapFactory.decodeStream(stream);
                } catch (Exception e1) {
                    return null;
                }
            }
        }
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        try {
            ImageDecoder.Source source = ImageDecoder.createSource(file);
            return ImageDecoder.decodeBitmap(source, new ImageHeaderListener(2));
        } catch (Exception e) {
            return BitmapFactory.decodeFile(path);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return this link instead of the
        // launch intent.
        setIntent(intent);
        handleDeepLink(intent);
    }

    @Override
    public final void onActivityResult(int receivedRequestCode, int resultCode, Intent intent) {
        super.onActivityResult(receivedRequestCode, resultCode, intent);
        if (receivedRequestCode == requestCode) {
            MethodChannel.Result result = pendingActivityResult;
            if (result != null) {
                // Cleared before replying so a repeated result cannot answer the same call twice.
                pendingActivityResult = null;
                String status = intent != null ? intent.getStringExtra("status") : null;
                if (status == null) {
                    status = resultCode == RESULT_OK ? "success" : "cancel";
                }
                Map<String, Object> response = new LinkedHashMap<>();
                response.put("status", status);
                if (intent != null) {
                    String code = intent.getStringExtra("code");
                    if (code != null && !code.trim().isEmpty()) {
                        response.put("code", code);
                    }
                }
                if (intent != null) {
                    String state = intent.getStringExtra("state");
                    if (state != null) {
                        response.put("state", state);
                    }
                }
                if (intent != null) {
                    String error = intent.getStringExtra("error");
                    if (error != null && !error.trim().isEmpty()) {
                        response.put("error", error);
                    }
                }
                result.success(response);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Runs the Flutter engine setup, so nfcAdapter and the channels from
        // configureFlutterEngine are ready for the code below.
        super.onCreate(savedInstanceState);

        // Splash colors and light flag come from the fursuit_native_splash preferences, with the
        // defaults shown used when nothing was saved.
        SharedPreferences splashPreferences =
                getSharedPreferences("fursuit_native_splash", MODE_PRIVATE);
        SplashView splashView = new SplashView(this);
        splashView.applyColors(
                splashPreferences.getInt("background", 0xFF0A0A0A),
                splashPreferences.getInt("accent", 0xFFFFD700),
                splashPreferences.getBoolean("is_light", false));
        addContentView(
                splashView,
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
        // Covers the case where onFlutterUiDisplayed already fired before the splash was added, so
        // it does not stay over the drawn UI.
        if (flutterUiDisplayed) {
            splashView.dismiss();
        }
        nativeSplashView = splashView;
        currentActivity = this;

        Log.d("MainActivity", "🚀 Fursuit TV Started");
        Log.d("MainActivity", "⏸️ NFC Emulation: Disabled (waiting for user action)");
        Log.d("MainActivity", "📱 Default URL: " + NfcCardService.profileUrl);

        // The payment-service check only logs: it changes no state, and any exception is logged
        // and ignored.
        if (nfcAdapter == null) {
            Log.w("MainActivity", "NFC adapter is null");
        } else {
            try {
                CardEmulation cardEmulation = CardEmulation.getInstance(nfcAdapter);
                ComponentName ourService = new ComponentName(this, NfcCardService.class);
                boolean isDefault = cardEmulation.isDefaultServiceForCategory(ourService, CardEmulation.CATEGORY_PAYMENT);
                Log.d("MainActivity", "Is default payment service: " + isDefault);
                if (!isDefault) {
                    Log.w("MainActivity", "⚠️ Not set as default payment service!");
                    Log.w("MainActivity", "Go to: Settings → NFC → Default payment app → Select 'Fursuit TV'");
                } else {
                    Log.d("MainActivity", "✅ Already set as default payment service");
                }
            }
            catch (Exception e) {
                Log.e("MainActivity", "Error checking default service: " + e.getMessage(), e);
            }
        }

        // 冷启动时检查并处理 Deep Link
        handleDeepLink(getIntent());
    }

    @Override
    public final void onFlutterUiDisplayed() {
        super.onFlutterUiDisplayed();
        flutterUiDisplayed = true;
        if (nativeSplashView != null) {
            nativeSplashView.dismiss();
        }
    }

    @Override
    public final void onStart() {
        // Back in the foreground, the plugin leaves background mode and the delayed disconnect
        // queued by onStop is cancelled; screen-recording detection is registered again.
        super.onStart();
        FurBeaconBridge plugin = accessoryBlePlugin;
        if (plugin != null) {
            plugin.inBackground = false;
            plugin.handler.removeCallbacks(plugin.backgroundDisconnectTask);
        }
        registerScreenRecordingCallback();
    }

    @Override
    public final void onPause() {
        // Runs before super.onPause; when no write is waiting this does nothing.
        cancelNfcWrite("页面已离开，NFC 写入已取消");
        super.onPause();
    }

    @Override
    public final void onStop() {
        // 进入后台 30s 后释放 Accessory BLE
        FurBeaconBridge plugin = accessoryBlePlugin;
        // Removing before posting keeps at most one queued disconnect, so repeated stops restart
        // the 30 s countdown instead of stacking tasks.
        if (plugin != null) {
            plugin.inBackground = true;
            Handler handler = plugin.handler;
            Runnable disconnectTask = plugin.backgroundDisconnectTask;
            handler.removeCallbacks(disconnectTask);
            handler.postDelayed(disconnectTask, 30000L);
        }
        unregisterScreenRecordingCallback();
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        // Pending replies are settled first: a waiting activity-result call gets status cancel
        // with error activity_destroyed, and a waiting NFC write is cancelled, so no Dart call is
        // left without an answer.
        SplashView splashView = nativeSplashView;
        if (splashView != null) {
            splashView.release();
        }
        nativeSplashView = null;
        MethodChannel.Result activityResult = pendingActivityResult;
        if (activityResult != null) {
            Map<String, Object> response = new LinkedHashMap<>();
            response.put("status", "cancel");
            response.put("error", "activity_destroyed");
            activityResult.success(response);
        }
        pendingActivityResult = null;

        cancelNfcWrite("页面已关闭，NFC 写入已取消");
        // SilentResult absorbs the reply; stopBleAdvertising also closes the GATT server and
        // clears the payload.
        stopBleAdvertising(new SilentResult());
        IntegrityChecker checker = integrityChecker;
        if (checker != null) {
            // The scheduler is shut down and nulled while holding checker.lock; shutdownNow also
            // interrupts any check that is running.
            synchronized (checker.lock) {
                ExecutorService executor = checker.scheduler;
                if (executor != null) {
                    executor.shutdownNow();
                }
                checker.scheduler = null;
                Log.i("AppIntegrityChecker", "periodic integrity checks stopped");
            }
        }

        unregisterScreenRecordingCallback();
        screenSecurityChannel = null;

        // 释放 Accessory BLE 资源：解除 channel handler 并停止挂件连接
        if (accessoryBleChannel != null) {
            accessoryBleChannel.setMethodCallHandler(null);
        }
        accessoryBleChannel = null;
        FurBeaconBridge plugin = accessoryBlePlugin;
        // Leaves background mode, drops any queued disconnect, finishes the wake with WAKE_STOPPED
        // and disconnects the GATT client before the plugin reference is dropped.
        if (plugin != null) {
            plugin.inBackground = false;
            plugin.handler.removeCallbacks(plugin.backgroundDisconnectTask);
            plugin.advertiser.finishWake("WAKE_STOPPED");
            plugin.gattClient.disconnect();
        }
        accessoryBlePlugin = null;

        super.onDestroy();

        // Runs after super.onDestroy. A failure to stop the scan is ignored; scan state is reset,
        // new scans are blocked until 1800 ms from now, the host is stopped with a reply that is
        // discarded, and the client GATT is disconnected, closed and released along with the join
        // username and code.
        if (resonancePlugin != null) {
            try {
                if (resonancePlugin.scanner != null) {
                    resonancePlugin.scanner.stopScan(resonancePlugin.scanCallback);
                }
            } catch (Exception ignored) {
            }
            resonancePlugin.scanner = null;
            resonancePlugin.scanCallback = null;
            resonancePlugin.scanning = false;
            resonancePlugin.scanBlockedUntil = SystemClock.elapsedRealtime() + 1800L;
            resonancePlugin.discoveredHosts.clear();
            Log.d("ResonancePlugin", "🛑 停止扫描");

            resonancePlugin.stopHost(new NoOpResult());
            Log.d("ResonancePlugin", "👋 离开共鸣");

            if (resonancePlugin.clientGatt != null) {
                resonancePlugin.clientGatt.disconnect();
            }
            if (resonancePlugin.clientGatt != null) {
                resonancePlugin.clientGatt.close();
            }
            resonancePlugin.clientGatt = null;
            resonancePlugin.joinUsername = null;
            resonancePlugin.joinVerifyCode = null;
        }
        // Cleared last, so code reading currentActivity during the teardown above still finds this
        // instance.
        currentActivity = null;
    }

    /**
     * Dart method on the nfc channel that receives a parsed deep link map. The repo holds no Dart
     * code, so the name is this app's own choice; every deep-link push goes through here.
     */
    public static final String DEEP_LINK_METHOD = "onDeepLink";

    /**
     * With no channel nothing is sent and no callback runs, so pendingDeepLinkData keeps the map
     * that was stored before the call.
     */
    public static void pushDeepLink(MainActivity activity, Map deepLinkData) {
        // Sent only once the channel exists; ResultCallback clears pendingDeepLinkData on success.
        MethodChannel channel = activity.nfcChannel;
        if (channel != null) {
            channel.invokeMethod(DEEP_LINK_METHOD, deepLinkData, new ResultCallback(DEEP_LINK_METHOD, deepLinkData));
        }
    }

    /**
     * Checks a VIEW intent's URI in order for a quick action, a gathering link and a profile link;
     * the first match is stored in pendingDeepLinkData and dispatched on the main looper after 500
     * ms. Intents that are not VIEW or have no data are ignored, as are profile links whose
     * username ends up empty.
     */
    public final void handleDeepLink(Intent intent) {
        if (intent == null) return;

        String action = intent.getAction();
        Uri data = intent.getData();

        if (!"android.intent.action.VIEW".equals(action) || data == null) return;

        Log.d("MainActivity", "🔗 Deep Link received: " + data);

        String scheme = data.getScheme();
        if ("fursuittv".equals(scheme)) {
            String host = data.getHost();
            // Host matching ignores case because the host is lowercased with Locale.ROOT before
            // comparing.
            if (host != null) host = host.toLowerCase(Locale.ROOT);
            if ("quick".equals(host)) {
                List<String> segments = data.getPathSegments();
                String rawAction = segments.isEmpty() ? null : segments.get(0);
                String quickActionKey = null;
                if (rawAction != null) {
                    quickActionKey = rawAction.trim().toLowerCase(Locale.ROOT);
                }
                // Only whitelisted quick actions are forwarded to Flutter
                if (quickActionKey != null
                        && !quickActionKey.equals("scan")
                        && !quickActionKey.equals("my-card")
                        && !quickActionKey.equals("compose-today")
                        && !quickActionKey.equals("nearby-map")) {
                    quickActionKey = null;
                }
                // A quick link with an unlisted action does not return here; it falls through to
                // the checks below, where its last path segment can be taken as a profile
                // username.
                if (quickActionKey != null) {
                    Map<String, Object> deepLinkData = new LinkedHashMap<>();
                    deepLinkData.put("type", "quick_action");
                    deepLinkData.put("quickAction", quickActionKey);
                    String message = "quick action: " + quickActionKey;
                    pendingDeepLinkData = deepLinkData;
                    new Handler(Looper.getMainLooper()).postDelayed(new d_2(this, message, deepLinkData, 10), 500L);
                    return;
                }
            }
        }

        if ("fursuittv".equals(scheme)) {
            String host = data.getHost();
            if (host != null) host = host.toLowerCase(Locale.ROOT);
            if ("gathering".equals(host)) {
                String lastSegment = data.getLastPathSegment();
                Integer gatheringId = null;
                if (lastSegment != null) {
                    try {
                        gatheringId = Integer.parseInt(lastSegment);
                    } catch (NumberFormatException e) {
                        gatheringId = null;
                    }
                }

                if (gatheringId != null && gatheringId > 0) {
                    Map<String, Object> deepLinkData = new LinkedHashMap<>();
                    deepLinkData.put("type", "gathering");
                    deepLinkData.put("gatheringId", String.valueOf(gatheringId.intValue()));
                    pendingDeepLinkData = deepLinkData;
                    new Handler(Looper.getMainLooper()).postDelayed(new d_2(this, gatheringId, deepLinkData, 9), 500L);
                    return;
                }
            }
        }

        // For the fursuittv scheme any host is accepted and the last path segment is used; for
        // https only the three listed hosts count, and the path after a leading /@ or / is used.
        String profileUsername = null;

        if ("fursuittv".equals(scheme)) {
            profileUsername = data.getLastPathSegment();
        } else if ("https".equals(scheme)) {
            String host = data.getHost();
            if (host != null) host = host.toLowerCase(Locale.ROOT);
            if ("video.example".equals(host) || "www.video.example".equals(host) || "preview.video.example".equals(host)) {
                String path = data.getPath();
                if (path == null) path = "";
                if (path.startsWith("/@")) {
                    // Everything after the prefix is kept, including further slashes:
                    // /@alice/posts gives alice/posts.
                    profileUsername = path.substring(2);
                } else if (path.startsWith("/")) {
                    profileUsername = path.substring(1);
                }
            }
        }

        if (profileUsername != null) {
            profileUsername = profileUsername.trim();
        }
        // Null and blank values both end up null below; only a non-empty trimmed value goes on to
        // decoding.
        if (profileUsername == null) {
            profileUsername = "";
        }
        if (profileUsername.length() == 0) {
            profileUsername = null;
        } else {
            try {
                // Decode Unicode characters
                profileUsername = Uri.decode(profileUsername);
            } catch (Exception e) {
                // Keep the original string on decode failure
            }

            // Remove leading @ characters
            String trimmed = profileUsername.trim();
            // Strips every leading @, not just one: @@alice becomes alice, and a value made only
            // of @ characters becomes null.
            int start = 0;
            while (start < trimmed.length() && trimmed.charAt(start) == '@') {
                start++;
            }
            profileUsername = trimmed.substring(start);
            if (profileUsername.length() <= 0) {
                profileUsername = null;
            }
        }

        // action wins; open is read only when action is absent. share-card, share_card, sharecard
        // and share, in any letter case, all map to share_card, and any other value gives null.
        String actionRaw = data.getQueryParameter("action");
        if (actionRaw == null) actionRaw = data.getQueryParameter("open");
        String openAction = null;
        if (actionRaw != null) {
            String lower = actionRaw.trim().toLowerCase(Locale.ROOT);
            switch (lower) {
                case "share-card":
                case "share_card":
                case "sharecard":
                case "share":
                    openAction = "share_card";
                    break;
                default:
                    openAction = null;
                    break;
            }
        }

        // A username is required: an action without a username dispatches nothing. The map always
        // carries the action key, holding null when no action was recognized.
        String username = profileUsername;
        if (username != null) {
            Log.d("MainActivity", "👤 Navigating to profile: " + username);

            Map<String, Object> deepLinkData = new LinkedHashMap<>();
            deepLinkData.put("username", username);
            deepLinkData.put("action", openAction);
            pendingDeepLinkData = deepLinkData;

            new Handler(Looper.getMainLooper()).postDelayed(new DeferredRunnable(this, username, openAction, deepLinkData, 7), 500L);
        }
    }

    /**
     * All four refreshes share one try, so an exception in one skips the ones after it; the
     * failure is logged and not rethrown.
     */
    public final void refreshHomeWidgets() {
        try {
            HomeWidgets.refreshDailyWidgets(getApplicationContext());
            HomeWidgets.refreshFriendsWidgets(getApplicationContext());
            HomeWidgets.refreshMyCardWidgets(getApplicationContext());
            HomeWidgets.refreshGatheringsWidgets(getApplicationContext());
        }
        catch (Exception e) {
            Log.w("MainActivity", "refreshHomeWidgets failed: " + e.getMessage(), e);
        }
    }

    /**
     * Does nothing below SDK 35 or while already registered. The consumer is created once and
     * reused across start and stop cycles.
     */
    public final void registerScreenRecordingCallback() {
        if (Build.VERSION.SDK_INT < 35 || screenRecordingRegistered) {
            return;
        }
        try {
            if (screenRecordingCallback == null) {
                screenRecordingCallback = new ActivityIntConsumer(this);
            }
            int state = getWindowManager().addScreenRecordingCallback(
                    getMainExecutor(),
                    screenRecordingCallback
            );
            // Set only after addScreenRecordingCallback returns, so a throw leaves it false and
            // the next onStart tries again.
            screenRecordingRegistered = true;
            // Forced so the first state is pushed to the UI even when it equals the stored value.
            updateScreenRecordingState(state, true);
            Log.d("MainActivity", "📹 Screen recording detection registered");
        }
        catch (Throwable e) {
            Log.w("MainActivity", "Screen recording detection unavailable: " + e.getMessage(), e);
        }
    }

    /**
     * Skipped unless a registration is recorded. The finally block runs even when removal throws;
     * state 0 is not SCREEN_RECORDING_STATE_VISIBLE, so visibility is forced back to false.
     */
    public final void unregisterScreenRecordingCallback() {
        if (!screenRecordingRegistered || screenRecordingCallback == null) {
            return;
        }
        try {
            getWindowManager().removeScreenRecordingCallback(screenRecordingCallback);
        }
        catch (Throwable e) {
            Log.w("MainActivity", "Screen recording detection unregister failed: " + e.getMessage(), e);
        }
        finally {
            screenRecordingRegistered = false;
            updateScreenRecordingState(0, true);
        }
    }

    /**
     * visible is true only on SDK 35 or higher with the VISIBLE state. Without force an unchanged
     * value returns early with no UI work; with force the MainActivityTask is posted to the UI
     * thread even when nothing changed.
     */
    public final void updateScreenRecordingState(int state, boolean force) {
        boolean visible = Build.VERSION.SDK_INT >= 35
                && state == WindowManager.SCREEN_RECORDING_STATE_VISIBLE;
        if (!force && screenRecordingVisible == visible) {
            return;
        }
        screenRecordingVisible = visible;
        runOnUiThread(new MainActivityTask(this, 0));
        Log.d("MainActivity", "📹 Screen recording visible=" + visible);
    }

    /**
     * Leaves both fields null when the Bluetooth service or its adapter is missing;
     * startBleAdvertising then answers BLE_ERROR.
     */
    public final void initBluetoothAdapter() {
        Object service = getSystemService(BLUETOOTH_SERVICE);
        BluetoothManager bluetoothManager = service instanceof BluetoothManager
                ? (BluetoothManager) service
                : null;
        bluetoothAdapter = bluetoothManager != null ? bluetoothManager.getAdapter() : null;
        bleAdvertiser = bluetoothAdapter != null ? bluetoothAdapter.getBluetoothLeAdvertiser() : null;
    }

    /**
     * 启动 BLE 广播（Radar V2 厂商数据 + Service UUID 扫描响应）
     */
    public final void startBleAdvertising(String username, byte[] advertiseData, MethodChannel.Result result) {
        try {
            Log.w("MainActivity", "🔧 [nova] 启动优化 BLE 广播模式");
            Log.w("MainActivity", "🔧 [nova] 配置：固定 20 字节 Radar V2 凭证");

            // A running advertisement is stopped first, which also closes the GATT server and
            // clears the payload, before the new payload is stored.
            if (advertising) {
                stopBleAdvertising(new SilentResult());
            }

            // Arrays.copyOf makes new arrays, so later changes to the caller's array reach neither
            // the stored payload nor the advertised data.
            advertisePayload = Arrays.copyOf(advertiseData, advertiseData.length);
            UUID serviceUuid = UUID.fromString("0000FF10-0000-1000-8000-00805F9B34FB");
            String manufacturer = Build.MANUFACTURER;
            byte[] manufacturerData = Arrays.copyOf(advertiseData, advertiseData.length);

            Log.d("MainActivity", "🔵 [nova] 设备厂商: " + manufacturer);
            Log.d("MainActivity", "🔵 [nova] Service UUID: " + serviceUuid);

            // 构造 AdvertiseSettings
            AdvertiseSettings settings = new AdvertiseSettings.Builder()
                    .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
                    .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
                    .setConnectable(false)
                    .setTimeout(0)
                    .build();

            Log.d("MainActivity", "🔵 [nova] 数据包结构:");
            Log.d("MainActivity", "   版本: V2 phone");
            Log.d("MainActivity", "   总负载: " + manufacturerData.length + " bytes");

            // 主广播包：厂商数据（最大31字节）
            AdvertiseData mainData = new AdvertiseData.Builder()
                    .setIncludeDeviceName(false)
                    .setIncludeTxPowerLevel(false)
                    .addManufacturerData(0xFFFF, manufacturerData)
                    .build();

            // 扫描响应包：包含 Service UUID
            AdvertiseData scanResponse = new AdvertiseData.Builder()
                    .setIncludeDeviceName(false)
                    .setIncludeTxPowerLevel(false)
                    .addServiceUuid(new ParcelUuid(serviceUuid))
                    .build();

            // 计算数据大小：4 bytes manufacturer header + payload
            int manufactureDataSize = 4 + manufacturerData.length;
            Log.d("MainActivity", "🔵 [nova] 主广播包大小: " + manufactureDataSize + " bytes (限制: 31 bytes) ✅");
            Log.d("MainActivity", "🔵 [nova] 广播模式: LOW_LATENCY (高频率)");
            Log.d("MainActivity", "🔵 [nova] 发射功率: HIGH (远距离)");

            // The four header bytes are the AD length, AD type and 2-byte company id, so payloads
            // above 27 bytes are refused: 20 bytes gives 24 and passes, 28 gives 32 and fails with
            // BLE_INTERNAL_ERROR.
            if (manufactureDataSize > 31) {
                Log.e("MainActivity", "❌ [nova] 内部错误：数据大小计算错误");
                result.error("BLE_INTERNAL_ERROR", "Data size calculation error", null);
                return;
            }

            Log.d("MainActivity", "🔵 [nova] 广播配置完成，准备启动...");

            // 创建回调，传入 serviceUuid 和 username
            advertiseCallback = new OptimizedAdvertiseCallback(this, serviceUuid, result, username);
            // On the normal path the result goes to OptimizedAdvertiseCallback and is not answered
            // here; only a missing advertiser, the size check or an exception replies at once.
            // With no advertiser the callback is dropped again so stopBleAdvertising finds nothing
            // to stop.
            BluetoothLeAdvertiser advertiser = bleAdvertiser;
            if (advertiser != null) {
                advertiser.startAdvertising(settings, mainData, scanResponse, advertiseCallback);
            } else {
                advertiseCallback = null;
                result.error("BLE_ERROR", "Bluetooth LE advertiser unavailable", null);
            }

        } catch (SecurityException e) {
            // SecurityException is reported as PERMISSION_DENIED apart from other failures, which
            // become BLE_ERROR.
            Log.e("MainActivity", "[nova] Security exception: " + e.getMessage(), e);
            Log.e("MainActivity", "   可能缺少 BLUETOOTH_ADVERTISE 权限");
            result.error("PERMISSION_DENIED", "Bluetooth permission denied: " + e.getMessage(), null);
        } catch (Exception e) {
            Log.e("MainActivity", "[nova] Error: " + e.getMessage(), e);
            result.error("BLE_ERROR", e.getMessage(), null);
        }
    }

    public final void stopBleAdvertising(MethodChannel.Result result) {
        // Resets advertising and GATT server state even when nothing was running, so it can be
        // called at any time, as onDestroy and startBleAdvertising do. It answers success with a
        // one-entry map; if stopAdvertising or close throws, the fields after that point keep
        // their values and an error is returned instead.
        try {
            AdvertiseCallback callback = advertiseCallback;
            BluetoothLeAdvertiser advertiser = bleAdvertiser;
            if (callback != null && advertiser != null) {
                advertiser.stopAdvertising(callback);
                Log.d("MainActivity",
                        advertising ? "⏹️ BLE Advertising stopped"
                        : "⏹️ BLE Advertising stop forced (state mismatch fallback)");
            } else {
                Log.d("MainActivity", "⏹️ BLE Advertising stop skipped: advertiser or callback is null");
            }
            advertiseCallback = null;
            advertising = false;
            gattServerOpen = false;
            BluetoothGattServer server = gattServer;
            if (server != null) {
                server.close();
            }
            gattServer = null;
            Log.d("MainActivity", "🔒 GATT Server closed");
            advertisePayload = null;
            result.success(Collections.singletonMap("success", Boolean.TRUE));
        } catch (SecurityException e) {
            Log.e("MainActivity", "Security exception: " + e.getMessage(), e);
            result.error("PERMISSION_DENIED", "Bluetooth permission denied: " + e.getMessage(), null);
        } catch (Exception e) {
            Log.e("MainActivity", "Error stopping BLE advertising: " + e.getMessage(), e);
            result.error("BLE_ERROR", e.getMessage(), null);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure turns the cast into a no-op, so the original throwable is thrown unchanged;
        // callers write throw sneakyThrow(t) so the compiler sees the branch end, though the
        // method never returns.
        throw (T) thrown;
    }
}

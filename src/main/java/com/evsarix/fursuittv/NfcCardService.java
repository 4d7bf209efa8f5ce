/*
 * Emulates an NFC Type 4 tag over host card emulation and serves one NDEF URI record built from
 * profileUrl. processCommandApdu works as a small state machine. A reader selects the NDEF
 * application, which clears the cached ccBytes and ndefBytes, then selects the CC or NDEF file,
 * which sets selectedFile. It then sends READ BINARY commands, which readBinaryChunk answers from
 * that file's bytes followed by 90 00. enabled, xiaomiMode, profileUrl and the caches are public
 * static, while selectedFile is per instance and is reset by onDeactivated. A read at offset 0 of
 * the NDEF file posts a tap event to MainActivity.
 */
package com.evsarix.fursuittv;

import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.camera.ArgumentMapper;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import app.bridge3.MainActivityTask;
import app.bridge3.NfcTagKind;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.Charsets;

/**
 * NfcCardService 是 NFC Host-based Card Emulation (HCE) 服务。
 * 它把个人资料 URL 模拟成一张 NFC 标签（NDEF 标签），供 NFC 读卡器读取。
 */
public final class NfcCardService extends HostApduService {

    private static final String TAG = "NfcCardService";
    // 默认分享的个人资料 URL
    public static String profileUrl = "https://profiles.example/@sample_user";

    // =====================================================================
    // APDU (Application Protocol Data Unit) 命令常量
    // 这些是 NFC 通信的基础，定义了读卡器和模拟卡之间交互的指令
    // =====================================================================

    // 1. 用于选择 NDEF 应用程序的 APDU 命令与响应
    public static final byte[] SELECT_AID_APDU = {
        (byte) 0x00, // CLA: 指令类别
        (byte) 0xA4, // INS: 指令代码 (Select)
        (byte) 0x04, // P1: 参数1
        (byte) 0x00, // P2: 参数2
        (byte) 0x07, // Lc: 命令数据长度 (AID 的长度)
        // NDEF 应用程序的 AID (Application ID)
        (byte) 0xD2, (byte) 0x76, (byte) 0x00, (byte) 0x00, (byte) 0x85, (byte) 0x01, (byte) 0x01
    };

    // 某些读卡器可能使用 Case 4 命令，该命令在 Lc 字段之后有一个额外的 Le 字节
    public static final byte[] SELECT_AID_APDU_WITH_LE = {
        (byte) 0x00, // CLA
        (byte) 0xA4, // INS
        (byte) 0x04, // P1
        (byte) 0x00, // P2
        (byte) 0x07, // Lc
        (byte) 0xD2, (byte) 0x76, (byte) 0x00, (byte) 0x00, (byte) 0x85, (byte) 0x01, (byte) 0x01, // Data
        (byte) 0x00  // Le (Explicitly present in Case 4)
    };

    // 选择支付应用目录 (PPSE) 的 APDU 命令
    public static final byte[] SELECT_PPSE_APDU = {
        (byte) 0x00, (byte) 0xA4, (byte) 0x04, (byte) 0x00,
        (byte) 0x0E, // Lc (14)
        '2', 'P', 'A', 'Y', '.', 'S', 'Y', 'S', '.', 'D', 'D', 'F', '0', '1'
    };

    // 2. Select CC File (E103)
    public static final byte[] SELECT_CC_FILE_APDU = {
        (byte) 0x00, (byte) 0xA4, (byte) 0x00, (byte) 0x0C, (byte) 0x02,
        (byte) 0xE1, (byte) 0x03
    };
    // 3. Select NDEF File (E104)
    public static final byte[] SELECT_NDEF_FILE_APDU = {
        (byte) 0x00, (byte) 0xA4, (byte) 0x00, (byte) 0x0C, (byte) 0x02,
        (byte) 0xE1, (byte) 0x04
    };
    // 标准成功响应: 90 00
    public static final byte[] SUCCESS_RESPONSE = { (byte) 0x90, 0x00 };
    // 标准失败响应 (示例: "File not found")
    public static final byte[] ERROR_RESPONSE = { (byte) 0x6A, (byte) 0x82 };

    /**
     * Cached CC file contents. It is null until the first CC read after an application select, and
     * it is rebuilt on every CC read while xiaomiMode is set.
     */
    public static byte[] ccBytes;


    // =====================================================================
    // 文件和状态变量
    // =====================================================================
    private static final int DEFAULT_MLE = 59;
    /**
     * DEFAULT_MLE and DEFAULT_MLC go into the CC's MLe and MLc fields only when xiaomiMode is off;
     * otherwise 32 is written to both.
     */
    private static final int DEFAULT_MLC = 52;
    /**
     * Cached NDEF file: a two-byte big-endian length followed by one record. It is cleared on
     * every application select, so a changed profileUrl is picked up on the next NDEF read.
     */
    public static byte[] ndefBytes;

    // 当前选中的文件
    public NfcTagKind selectedFile = NfcTagKind.NONE;

    // Static flag to enable/disable emulation
    public static boolean enabled = false;

    /**
     * When true, the CC and NDEF files are rebuilt on every read, the CC advertises 32-byte
     * limits, readBinaryChunk caps each chunk at 32 bytes, and extra logging is written.
     */
    public static boolean xiaomiMode = false;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.w(TAG, "🔧 NfcCardService CREATED - Service is running");
        Log.w(TAG, "🔧 Current state: enabled=" + enabled + ", xiaomiMode=" + xiaomiMode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.w(TAG, "🔧 NfcCardService DESTROYED");
    }

    /**
     * 这是最核心的方法。当系统收到来自 NFC 读卡器的 APDU 命令时，此方法被调用。
     *
     * @param commandApdu 来自读卡器的原始指令字节数组。
     * @param extras 额外的信息。
     * @return 响应字节数组，包含了给读卡器的数据和状态码。
     */
    @Override
    public byte[] processCommandApdu(byte[] commandApdu, Bundle extras) {
        // 🔧 关键日志：方法被调用
        if (xiaomiMode) {
            Log.w(TAG, "🔧 [XIAOMI] ========================================");
            Log.w(TAG, "🔧 [XIAOMI] processCommandApdu CALLED!");
            Log.w(TAG, "🔧 [XIAOMI] NFC HCE WAS TRIGGERED SUCCESSFULLY!");
            Log.w(TAG, "🔧 [XIAOMI] ========================================");
        }

        // The null check comes before the enabled check, so a null command is rejected even when
        // emulation is on.
        if (commandApdu == null) {
            Log.e(TAG, "❌ APDU is null!");
            return ERROR_RESPONSE;
        }

        // While disabled, every command, including the selects, gets 6A 82, so the reader never
        // gets as far as choosing a file.
        if (!enabled) {
            Log.d(TAG, "🚫 NFC Emulation is DISABLED, ignoring request");
            return ERROR_RESPONSE;
        }

        String hexCommand = toHex(commandApdu);
        Log.w(TAG, "📥 APDU Received (" + commandApdu.length + " bytes): " + hexCommand + " " + (xiaomiMode ? "[XIAOMI]" : ""));

        // 打印详细的 APDU 结构（用于调试）
        if (commandApdu.length >= 4) {
            Log.d(TAG, String.format("   CLA=0x%02X INS=0x%02X P1=0x%02X P2=0x%02X",
                commandApdu[0], commandApdu[1], commandApdu[2], commandApdu[3]));
        }

        // Only the first 19 bytes are compared, so a longer PPSE select with a trailing Le also
        // matches. It is answered with 90 00 and leaves no file selected, so a READ BINARY that
        // follows fails until CC or NDEF is selected.
        if (commandApdu.length >= 19) {  // PPSE command is 19 bytes
            boolean isPPSE = true;
            for (int i = 0; i < 19; i++) {
                if (commandApdu[i] != SELECT_PPSE_APDU[i]) {
                    isPPSE = false;
                    break;
                }
            }
            if (isPPSE) {
                Log.w(TAG, "🔧 [XIAOMI] SELECT PPSE detected - redirecting to NDEF");
                Log.w(TAG, "🔧 [XIAOMI] 小米设备可能在尝试读取支付卡，但我们将返回 NDEF 数据");
                selectedFile = NfcTagKind.NONE;
                return SUCCESS_RESPONSE;
            }
        }


        // 1. 模拟 SELECT NDEF Application (AID) - TYPE 4 STANDARD
        if (Arrays.equals(commandApdu, SELECT_AID_APDU) ||
            Arrays.equals(commandApdu, SELECT_AID_APDU_WITH_LE)) {
            // The match is exact over the whole array, so a select with any other length, P2 or
            // trailing byte falls through to the unknown-command error.
            Log.w(TAG, "✅ SELECT NDEF Application (AID: D2760000850101)");
            selectedFile = NfcTagKind.NONE; // Reset file selection
            // Both branches clear the same two caches; they differ only in the log line.
            if (xiaomiMode) {
                ndefBytes = null;
                ccBytes = null;
                Log.d(TAG, "🔧 [XIAOMI] 缓存已清空");
            } else {
                ndefBytes = null;
                ccBytes = null;
            }
            Log.w(TAG, "📤 Response: 90 00 (SUCCESS)");
            return SUCCESS_RESPONSE;
        }
        // 2. 模拟 SELECT CC File
        if (Arrays.equals(commandApdu, SELECT_CC_FILE_APDU)) {
            Log.w(TAG, "✅ SELECT CC File (E103)");
            selectedFile = NfcTagKind.CC;
            Log.w(TAG, "📤 Response: 90 00 (SUCCESS)");
            return SUCCESS_RESPONSE;
        }
        // 3. 模拟 SELECT NDEF File
        if (Arrays.equals(commandApdu, SELECT_NDEF_FILE_APDU)) {
            Log.w(TAG, "✅ SELECT NDEF File (E104)");
            selectedFile = NfcTagKind.NDEF;
            Log.w(TAG, "📤 Response: 90 00 (SUCCESS)");
            return SUCCESS_RESPONSE;
        }

        // 4. 模拟 READ BINARY (根据当前选中的文件返回数据)
        if (commandApdu.length >= 5 && commandApdu[0] == (byte) 0x00 && commandApdu[1] == (byte) 0xB0) {
            // The offset is P1:P2 read big-endian; for example, P1=0x00 and P2=0x3B give offset
            // 59.
            int offset = ((commandApdu[2] & 0xFF) << 8) | (commandApdu[3] & 0xFF);
            // An Le of 00 is taken as 256, the short APDU maximum.
            int responseLength = commandApdu[4] & 0xFF;
            if (responseLength == 0) responseLength = 256;

            Log.w(TAG, "📖 READ BINARY: offset=" + offset + ", length=" + responseLength + ", selectedFile=" + selectedFile);

            byte[] responseApdu;

            // selectedFile is NONE after an application or PPSE select, or after deactivation; it
            // then reaches default and gets 6A 82.
            switch (selectedFile) {
                case CC:
                    // READ CC File with StrongType Limits (59/52)
                    // Construct CC File Value Manually to fit parameters
                    if (xiaomiMode || ccBytes == null) {
                        // The CC's max NDEF size is the length of a freshly built message,
                        // including its two-byte length prefix. A 20-byte URI gives 21 payload
                        // bytes, a 25-byte record and 27 bytes in total.
                        int maxLength = buildNdefMessage().length;
                        // 小米设备使用更保守的参数（降低内存分配请求）
                        int mle = xiaomiMode ? 32 : DEFAULT_MLE;  // 小米：32 字节
                        int mlc = xiaomiMode ? 32 : DEFAULT_MLC;  // 小米：32 字节

                        // The array has 15 bytes, matching CCLEN; the max NDEF size is written as
                        // two bytes, high byte first.
                        ccBytes = new byte[]{
                            0x00, 0x0F,       // CCLEN (15)
                            0x20,             // Mapping Version 2.0
                            0x00, (byte)mle,  // MLe (59 or 32: Max APDU Read Size)
                            0x00, (byte)mlc,  // MLc (52 or 32: Max APDU Command Size)
                            0x04, 0x06,       // NDEF File Control TLV
                            (byte)0xE1, 0x04,       // File ID
                            (byte)(maxLength >> 8), (byte)(maxLength & 0xFF), // Max NDEF Size
                            0x00,             // Read Access: Open
                            (byte)0xFF        // Write Access: None
                        };
                        if (xiaomiMode) {
                            Log.d(TAG, "🔧 [XIAOMI] CC File 使用保守参数: MLe=" + mle + ", MLc=" + mlc);
                        }
                    }
                    responseApdu = readBinaryChunk(offset, responseLength, ccBytes);
                    break;

                case NDEF:
                    // READ NDEF File
                    // 小米设备：每次都重新生成 NDEF，避免缓存问题
                    if (xiaomiMode || ndefBytes == null) {
                        ndefBytes = buildNdefMessage();
                        if (xiaomiMode) {
                            Log.d(TAG, "🔧 [XIAOMI] NDEF File 重新生成");
                        }
                    }

                    // 🎉 检测到实际读取 NDEF 内容 (offset=0 且正在读取) - 发送NFC触碰事件到Flutter
                    if (offset == 0) {
                        // Every READ BINARY at offset 0 of the NDEF file counts as a tap, so a
                        // reader that reads the start again sends another event.
                        Log.d(TAG, "🎉 NFC TAP DETECTED! " + (xiaomiMode ? "[XIAOMI] " : "") + "Sending event to Flutter...");
                        sendNfcTapEvent();
                    }

                    int totalSize = ndefBytes.length;
                    Log.d(TAG, "📤 Returning NDEF: offset=" + offset + ", length=" + responseLength + ", totalSize=" + totalSize + (xiaomiMode ? " [XIAOMI]" : ""));
                    responseApdu = readBinaryChunk(offset, responseLength, ndefBytes);
                    break;

                default:
                    Log.e(TAG, "❌ READ BINARY failed: No file selected!");
                    return ERROR_RESPONSE;
            }

            // equals on arrays compares references, so this test is false only when
            // readBinaryChunk returned the ERROR_RESPONSE array itself. A bare 90 00 reply, from
            // an offset past the end, gives dataLen 0 and logs no data bytes.
            if (!responseApdu.equals(ERROR_RESPONSE)) {
                int dataLen = responseApdu.length - 2;
                Log.w(TAG, "📤 Response: " + dataLen + " bytes + 90 00");
                // 只打印短数据，避免日志刷屏
                if (dataLen > 0 && dataLen <= 32) {
                    // The copy drops the two trailing status bytes, so only file data is printed.
                    Log.d(TAG, "   Data: " + toHex(Arrays.copyOfRange(responseApdu, 0, dataLen)));
                }
            }

            return responseApdu;
        }

        // Any command not matched above, whatever its instruction byte, ends here with 6A 82.
        Log.e(TAG, "❌ Unknown/Unhandled APDU command!");
        Log.e(TAG, "   Command hex: " + toHex(commandApdu));
        Log.e(TAG, "   This might be a payment-related command that we don't handle");

        return ERROR_RESPONSE;
    }

    /**
     * 构建 NDEF 消息
     */
    public static byte[] buildNdefMessage() {
        try {
            String uri = profileUrl;
            Log.d(TAG, "🔗 Creating NDEF for: " + uri);

            // 构建 URI Record
            byte[] uriBytes = uri.getBytes(Charsets.UTF_8);
            byte[] uriRecord = new byte[1 + uriBytes.length];
            // Prefix code 0 means the URI is stored in full, with no abbreviated scheme.
            uriRecord[0] = 0x00;  // URI prefix (00 = no prefix)
            System.arraycopy(uriBytes, 0, uriRecord, 1, uriBytes.length);

            // 构建 NDEF 记录头
            byte ndefHeader = (byte) 0xD1;  // MB=1, ME=1, TNF=0x01 (Well Known Type)
            byte typeLength = 0x01;         // Type length = 1 byte ("U")
            // The 0xD1 header also sets the short-record bit, which is what allows a one-byte
            // payload length. The payload of prefix byte plus URI must therefore stay under 256
            // bytes.
            byte payloadLength = (byte) uriRecord.length;
            byte type = 'U';                // NDEF URI Type

            // 组合所有部分
            byte[] ndefRecord = ArraysKt.plus(
                new byte[]{ndefHeader, typeLength, payloadLength, type},
                uriRecord
            );

            // 计算总长度（2字节）
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // The length prefix counts only the record, not itself; for a 25-byte record the file
            // starts with 00 19.
            int totalLength = ndefRecord.length;
            output.write((totalLength >> 8) & 0xFF);
            output.write(totalLength & 0xFF);
            output.write(ndefRecord);

            byte[] result = output.toByteArray();
            Log.d(TAG, "📝 NDEF Message (" + result.length + " bytes): " + toHex(result));
            return result;

        } catch (Throwable t) {
            // sneakyThrow itself throws the original Throwable unchanged; the throw keyword here
            // only ends the flow, so callers see the exception that was actually raised.
            throw sneakyThrow(t);
        }
    }

    /**
     * 读取二进制文件的分块数据
     */
    public static byte[] readBinaryChunk(int offset, int requestedLength, byte[] fileContent) {
        try {
            // 检查偏移量是否有效
            if (offset >= fileContent.length) {
                // An offset at or past the end returns a bare 90 00 with no data; for example,
                // offset 27 on a 27-byte file.
                return SUCCESS_RESPONSE;  // 读取完成
            }

            // 🔧 小米设备特殊处理：限制最大数据块大小以提高兼容性
            int maxLength = xiaomiMode ? 32 : requestedLength;
            int actualLength = Math.min(requestedLength, maxLength);

            // end is clamped to the file size. For offset 20, length 59 and a 27-byte file, bytes
            // 20 to 26 are returned: 7 data bytes plus 90 00.
            int end = Math.min(offset + actualLength, fileContent.length);

            byte[] fileData = ArraysKt.copyOfRange(fileContent, offset, end);

            if (xiaomiMode && actualLength < requestedLength) {
                Log.d(TAG, "🔧 [XIAOMI] 限制数据块大小: 请求=" + requestedLength + ", 实际=" + actualLength);
            }

            // 添加成功状态码 (90 00)
            return ArraysKt.plus(fileData, SUCCESS_RESPONSE);

        } catch (Exception e) {
            // A null fileContent throws a NullPointerException at the length check and ends up
            // here as 6A 82.
            Log.e(TAG, "Error reading file: " + e.getMessage());
            return ERROR_RESPONSE;
        }
    }

    /**
     * 当 NFC 链路断开或本服务被取消选择时调用。
     */
    @Override
    public void onDeactivated(int reason) {
        // After this, a new session must select CC or NDEF again before reads succeed. The cached
        // file bytes stay until the next application select.
        selectedFile = NfcTagKind.NONE;  // 重置文件选择
        String reasonStr = "";
        switch (reason) {
            case DEACTIVATION_LINK_LOSS:
                reasonStr = "LINK_LOSS";
                break;
            case DEACTIVATION_DESELECTED:
                reasonStr = "DESELECTED";
                break;
            default:
                reasonStr = "UNKNOWN(" + reason + ")";
                break;
        }
        Log.d(TAG, "🔌 Deactivated: " + reasonStr);
    }

    /**
     * 将字节数组转换为 Hex 字符串，方便调试日志查看。
     */
    public static String toHex(byte[] bytes) {
        // A limit of -1 joins every byte without truncation, with single spaces between them.
        return ArraysKt.joinToString(bytes, " ", "", "", -1, "...", (Function1) new ArgumentMapper(11));
    }

    /**
     * 在主线程把 NFC 触碰事件交给 MainActivity。
     */
    private void sendNfcTapEvent() {
        // currentActivity is read once into a local, so the null check and the posted task use the
        // same instance.
        MainActivity activity = MainActivity.currentActivity;
        if (activity == null) {
            Log.e("MainActivity", "❌ sendNfcTapEvent: MainActivity instance is null!");
            return;
        }
        // The task runs later on the main looper, so the APDU reply is returned without waiting
        // for it.
        new Handler(Looper.getMainLooper()).post(new MainActivityTask(activity, 4));
    }

    // Rethrows checked exceptions unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked, so the exception is thrown as is, with no wrapping.
        throw (T) thrown;
    }
}

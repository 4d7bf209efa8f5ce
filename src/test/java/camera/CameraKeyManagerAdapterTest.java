package camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.crypto.tink.Mac;
import com.google.crypto.tink.proto.AesSivKeyFormat;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.h_2;
import internal.SerializedKeyHandle;
import internal.SerializedParameters;
import java.security.GeneralSecurityException;
import mac.AesCmacKey;
import mac.AesCmacParameters;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import proto.KeyDataProto;
import proto.KeyMaterialType;
import secrets.SecretBytes;
import siv.AesSivKey;
import siv.AesSivParameters;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CameraKeyManagerAdapterTest {
    private static final String TYPE_URL = "type.googleapis.com/google.crypto.tink.AesSivKey";

    private static byte[] hex(String text) {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    @Test
    public void aesSivParametersAndKeysRoundTripThroughTinksProtoFormat() throws Exception {
        KeyManagerAdapter adapter = new KeyManagerAdapter(5);
        AesSivParameters parameters = new AesSivParameters(64, AesSivParameters.Variant.TINK);
        SerializedParameters serialized = adapter.serializeParameters(parameters);
        KeyDataProto template = (KeyDataProto) serialized.keyData;
        assertEquals(TYPE_URL, template.getTypeUrl());
        assertEquals(OutputPrefixType.TINK, template.getOutputPrefixType());
        // Tink's own proto class reads the bytes written here.
        assertEquals(64, AesSivKeyFormat.parseFrom(template.getValue().toByteArray()).getKeySize());
        assertEquals(parameters, adapter.parseParameters(serialized));

        byte[] keyBytes = new byte[48];
        for (int i = 0; i < keyBytes.length; i++) {
            keyBytes[i] = (byte) i;
        }
        byte[] keyProto = com.google.crypto.tink.proto.AesSivKey.newBuilder().setKeyValue(ByteString.copyFrom(keyBytes)).build().toByteArray();
        SerializedKeyHandle handle = SerializedKeyHandle.create(TYPE_URL, new h_2(keyProto), KeyMaterialType.SYMMETRIC, OutputPrefixType.RAW, null);
        AesSivKey key = (AesSivKey) adapter.parseKey(handle);
        assertEquals(new AesSivParameters(48, AesSivParameters.Variant.NO_PREFIX), key.parameters);
        SerializedKeyHandle back = adapter.serializeKey(key);
        assertArrayEquals(keyProto, back.value.toByteArray());
        assertEquals(OutputPrefixType.RAW, back.variant);

        // The key size comes from the key bytes: 16 bytes is no AES-SIV size.
        byte[] shortKey = com.google.crypto.tink.proto.AesSivKey.newBuilder().setKeyValue(ByteString.copyFrom(new byte[16])).build().toByteArray();
        assertThrows(GeneralSecurityException.class, () -> adapter.parseKey(SerializedKeyHandle.create(TYPE_URL, new h_2(shortKey), KeyMaterialType.SYMMETRIC, OutputPrefixType.RAW, null)));
        byte[] version1 = com.google.crypto.tink.proto.AesSivKey.newBuilder().setVersion(1).setKeyValue(ByteString.copyFrom(keyBytes)).build().toByteArray();
        assertThrows(GeneralSecurityException.class, () -> adapter.parseKey(SerializedKeyHandle.create(TYPE_URL, new h_2(version1), KeyMaterialType.SYMMETRIC, OutputPrefixType.RAW, null)));
    }

    @Test
    public void aesCmacTakesOnly32ByteKeysAndComputesTheNistTag() throws Exception {
        KeyManagerAdapter adapter = new KeyManagerAdapter(0);
        byte[] key = hex("603deb1015ca71be2b73aef0857d77811f352c073b6108d72d9810a30914dff4");
        Mac mac = (Mac) adapter.createPrimitive(new AesCmacKey(new AesCmacParameters(32), SecretBytes.of(key)));
        // NIST SP 800-38B, AES-256 example with an empty message.
        byte[] tag = mac.computeMac(new byte[0]);
        assertArrayEquals(hex("028962f61b7bf89efc6b551f4667d983"), tag);
        mac.verifyMac(tag, new byte[0]);
        GeneralSecurityException error = assertThrows(GeneralSecurityException.class,
                () -> adapter.createPrimitive(new AesCmacKey(new AesCmacParameters(16), SecretBytes.of(new byte[16]))));
        assertEquals("AesCmacKey size wrong, must be 32 bytes", error.getMessage());
    }
}

package util;

import com.google.crypto.tink.shaded.protobuf.h_2;

/** Byte helpers for proto values. */
public final class ProtoUtil {
    private ProtoUtil() {
    }

    public static byte[] toBytes(Object value) {
        return ((h_2) value).toByteArray();
    }
}

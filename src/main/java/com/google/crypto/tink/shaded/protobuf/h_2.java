package com.google.crypto.tink.shaded.protobuf;

import java.util.Arrays;

/** An immutable byte string. */
public final class h_2 {
    public static final h_2 EMPTY = new h_2(new byte[0]);

    private final byte[] bytes;

    /** Takes the array as it is; callers hand over a copy. */
    public h_2(byte[] bytes) {
        this.bytes = bytes;
    }

    public int size() {
        return bytes.length;
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof h_2 && Arrays.equals(bytes, ((h_2) obj).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}

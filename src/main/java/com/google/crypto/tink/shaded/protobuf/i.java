package com.google.crypto.tink.shaded.protobuf;

import java.util.Arrays;

/** Byte string factories. */
public final class i {
    private i() {
    }

    /** A byte string of length bytes of the array, starting at offset. */
    public static h_2 c(int offset, int length, byte[] bytes) {
        return new h_2(Arrays.copyOfRange(bytes, offset, offset + length));
    }
}

// Stand-in for the Huawei secure-android utility SafeBase64: android.util.Base64 that returns an
// empty array instead of throwing on bad input.
package com.huawei.secure.android.common.util;

import android.util.Base64;

public final class SafeBase64 {
    private SafeBase64() {
    }

    public static byte[] decode(String str, int flags) {
        try {
            return Base64.decode(str, flags);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }
}

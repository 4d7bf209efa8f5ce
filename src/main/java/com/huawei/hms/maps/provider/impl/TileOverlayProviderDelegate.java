/*
 * Wraps a bjg kept in a public field and forwards each call to it. Every method first checks that
 * field: when it is null the call logs a warning and returns a neutral value (false, an empty
 * string or 0) or does nothing, so a missing overlay raises no NullPointerException in this class.
 * The field can also be reassigned from outside, and setting it to null puts every method into
 * that fallback.
 */
package com.huawei.hms.maps.provider.impl;

import com.huawei.hms.maps.bjg;
import com.huawei.hms.maps.utils.LogM;

public class TileOverlayProviderDelegate {

    private static final String TAG = "TileOverlayProviderDelegate";

    public bjg tileOverlay;

    public TileOverlayProviderDelegate(bjg tileOverlay) {
        this.tileOverlay = tileOverlay;
    }

    public void clearTileCache() {
        LogM.d(TAG, "clearTileCache start");
        if (tileOverlay == null) {
            LogM.w(TAG, "tileOverlay is null");
            return;
        }
        tileOverlay.a();
    }

    public boolean b() {
        if (tileOverlay == null) {
            LogM.w(TAG, "tileOverlay is null");
            return false;
        }
        return tileOverlay.b();
    }

    public String c() {
        if (tileOverlay == null) {
            LogM.w(TAG, "tileOverlay is null");
            return "";
        }
        return tileOverlay.c();
    }

    public bjg getTileOverlay() {
        return tileOverlay;
    }

    /**
     * Method letters do not match the forwarded ones: e calls d on the overlay, f calls e, h calls
     * f, and g returns the overlay's hashCode.
     */
    public float e() {
        if (tileOverlay == null) {
            LogM.w(TAG, "tileOverlay is null");
            return 0;
        }
        return tileOverlay.d();
    }

    public float f() {
        if (tileOverlay == null) {
            LogM.w(TAG, "tileOverlay is null");
            return 0;
        }
        return tileOverlay.e();
    }

    public int g() {
        if (tileOverlay == null) {
            LogM.w(TAG, "tileOverlay is null");
            return 0;
        }
        return tileOverlay.hashCode();
    }

    public boolean h() {
        if (tileOverlay == null) {
            LogM.w(TAG, "tileOverlay is null");
            return false;
        }
        return tileOverlay.f();
    }

    public void remove() {
        LogM.d(TAG, "remove start");
        if (tileOverlay == null) {
            LogM.w(TAG, "tileOverlay is null");
            return;
        }
        tileOverlay.g();
    }

    public void a(boolean value) {
        if (tileOverlay == null) {
            LogM.w(TAG, "tileOverlay is null");
            return;
        }
        tileOverlay.a(value);
    }

    public void b(boolean value) {
        if (tileOverlay == null) {
            LogM.w(TAG, "tileOverlay is null");
            return;
        }
        tileOverlay.b(value);
    }

    public void setTransparency(float transparency) {
        LogM.d(TAG, "setTransparency start");
        if (tileOverlay == null) {
            LogM.w(TAG, "tileOverlay is null");
            return;
        }
        // The range check runs only after the null check, so with no overlay even an out-of-range
        // value just logs and returns. With an overlay, 0 and 1 are accepted while, for example,
        // 1.5 or -0.1 throw IllegalArgumentException before anything is forwarded.
        if (transparency < 0 || transparency > 1) {
            throw new IllegalArgumentException("Transparency must be in the range [0..1]");
        }

        tileOverlay.a(transparency);
    }

    public void b(float value) {
        if (tileOverlay == null) {
            LogM.w(TAG, "tileOverlay is null");
            return;
        }
        tileOverlay.b(value);
    }
}

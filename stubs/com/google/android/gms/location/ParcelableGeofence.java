// Stand-in for Google Play services location: the fence object Geofence.Builder makes. It writes
// itself in Play services' SafeParcelable layout, the form the transition broadcast carries.
package com.google.android.gms.location;

import android.os.Parcel;

public final class ParcelableGeofence implements Geofence {
    public final String requestId;
    /** Duration as given to the builder (-1 = never); expiresAtMs is fixed when the fence is added. */
    public final long expirationDuration;
    public final double latitude;
    public final double longitude;
    public final float radius;
    public final int transitionTypes;
    public final int responsiveness;
    public final int loiteringDelay;
    long expiresAtMs = -1L;

    ParcelableGeofence(String requestId, long expirationDuration, double latitude, double longitude,
            float radius, int transitionTypes, int responsiveness, int loiteringDelay) {
        this.requestId = requestId;
        this.expirationDuration = expirationDuration;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.transitionTypes = transitionTypes;
        this.responsiveness = responsiveness;
        this.loiteringDelay = loiteringDelay;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    /** Object header 0x4F45 + size; field 1 requestId, 2 expiry, 3 region type, 4-6 circle, 7-9 ints. */
    public byte[] marshall() {
        Parcel p = Parcel.obtain();
        p.writeInt(0xFFFF0000 | 0x4F45);
        p.writeInt(0);
        int start = p.dataPosition();
        p.writeInt(0xFFFF0000 | 1);
        p.writeInt(0);
        int strStart = p.dataPosition();
        p.writeString(requestId);
        int strEnd = p.dataPosition();
        p.setDataPosition(strStart - 4);
        p.writeInt(strEnd - strStart);
        p.setDataPosition(strEnd);
        p.writeInt((8 << 16) | 2);
        p.writeLong(expiresAtMs);
        p.writeInt((4 << 16) | 3);
        p.writeInt(1);
        p.writeInt((8 << 16) | 4);
        p.writeDouble(latitude);
        p.writeInt((8 << 16) | 5);
        p.writeDouble(longitude);
        p.writeInt((4 << 16) | 6);
        p.writeFloat(radius);
        p.writeInt((4 << 16) | 7);
        p.writeInt(transitionTypes);
        p.writeInt((4 << 16) | 8);
        p.writeInt(responsiveness);
        p.writeInt((4 << 16) | 9);
        p.writeInt(loiteringDelay);
        int end = p.dataPosition();
        p.setDataPosition(start - 4);
        p.writeInt(end - start);
        p.setDataPosition(end);
        byte[] bytes = p.marshall();
        p.recycle();
        return bytes;
    }
}

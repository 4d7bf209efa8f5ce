// Stand-in for Google Play services location: the fence object Geofence.Builder makes. It writes
// itself in Play services' SafeParcelable layout, the form the transition broadcast carries.
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;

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

    /** Reads the SafeParcelable layout that marshall writes (what the transition broadcast carries). */
    public static final Parcelable.Creator<ParcelableGeofence> CREATOR = new Parcelable.Creator<ParcelableGeofence>() {
        @Override
        public ParcelableGeofence createFromParcel(Parcel p) {
            // The object header's id is not checked here, and neither is an overrun past end. Play
            // services' SafeParcelReader throws a parse exception when the id is not 0x4F45 or
            // when reading stops anywhere but end.
            int end = p.dataPosition() + fieldSize(p, p.readInt());
            String requestId = null;
            long expiresAt = -1L;
            double latitude = 0, longitude = 0;
            float radius = 0f;
            int transitions = 0, responsiveness = 0, loitering = -1;
            while (p.dataPosition() < end) {
                int header = p.readInt();
                int size = fieldSize(p, header);
                int next = p.dataPosition() + size;
                switch (header & 0xFFFF) {
                    case 1: requestId = p.readString(); break;
                    case 2: expiresAt = p.readLong(); break;
                    case 4: latitude = p.readDouble(); break;
                    case 5: longitude = p.readDouble(); break;
                    case 6: radius = p.readFloat(); break;
                    case 7: transitions = p.readInt(); break;
                    case 8: responsiveness = p.readInt(); break;
                    case 9: loitering = p.readInt(); break;
                    default: break;
                }
                p.setDataPosition(next);
            }
            ParcelableGeofence fence = new ParcelableGeofence(requestId, -1L, latitude, longitude, radius,
                    transitions, responsiveness, loitering);
            fence.expiresAtMs = expiresAt;
            return fence;
        }

        @Override
        public ParcelableGeofence[] newArray(int size) {
            return new ParcelableGeofence[size];
        }
    };

    /** Size of a SafeParcelable field: the high half of its header, or the next int when that is 0xFFFF. */
    private static int fieldSize(Parcel p, int header) {
        return (header & 0xFFFF0000) != 0xFFFF0000 ? (header >>> 16) & 0xFFFF : p.readInt();
    }
}

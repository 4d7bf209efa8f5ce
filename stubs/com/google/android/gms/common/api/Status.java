// Stand-in for Google Play services (com.google.android.gms.common.api.Status). Project code reads the
// status code as field b and the resolution as field d, the names the shipped library has.
package com.google.android.gms.common.api;

import android.app.PendingIntent;

public final class Status {
    public final int b;
    public final String c;
    public final PendingIntent d;

    public Status(int statusCode, String statusMessage, PendingIntent resolution) {
        this.b = statusCode;
        this.c = statusMessage;
        this.d = resolution;
    }

    public int getStatusCode() {
        return b;
    }

    public String getStatusMessage() {
        return c;
    }

    public PendingIntent getResolution() {
        return d;
    }

    public boolean isSuccess() {
        return b <= 0;
    }
}

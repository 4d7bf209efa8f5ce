// Stand-in for Google Play services (com.google.android.gms.common.api.ApiException): a failed call's status.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    protected final Status mStatus;

    public ApiException(Status status) {
        super(status.b + ": " + (status.c != null ? status.c : ""));
        this.mStatus = status;
    }

    public Status getStatus() {
        return mStatus;
    }

    public int getStatusCode() {
        return mStatus.b;
    }
}

/*
 * Immutable value holder: the constructor sets all four fields once, and they are read only
 * through getters. Nothing is checked, so null strings and any timestamp pass through exactly as
 * given.
 */
package com.huawei.hms.maps.foundation.logpush.dto;

/** What a finished request tells the log: package, request parameters, time and result code. */
public class LogPushInfo {
    private final String packageName;
    private final String requestParams;
    private final long timestamp;
    private final String resultCode;

    public LogPushInfo(String packageName, String requestParams, long timestamp, String resultCode) {
        this.packageName = packageName;
        this.requestParams = requestParams;
        this.timestamp = timestamp;
        this.resultCode = resultCode;
    }

    public String getPackageName() { return packageName; }
    public String getRequestParams() { return requestParams; }
    public long getTimestamp() { return timestamp; }
    public String getResultCode() { return resultCode; }
}

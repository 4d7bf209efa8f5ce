package com.huawei.hms.maps.foundation.logpush.dto;

/** An error event of one API: name, message and the throwable behind it. */
public class LogEventDto {
    public String apiName;
    public String message;
    public Throwable throwable;

    public String getApiName() { return apiName; }
    public void setApiName(String apiName) { this.apiName = apiName; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public Throwable getThrowable() { return throwable; }
    public void setThrowable(Throwable throwable) { this.throwable = throwable; }
}

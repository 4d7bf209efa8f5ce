/*
 * Holds one cached authorization result: the app's identity fields, the ErrorCode the
 * authorization returned, creation and expiry times, and a status and validity flag. Every field
 * is public and also has a plain getter and setter, so callers may use either path. No method
 * checks or relates the values to each other.
 */
package com.huawei.hms.maps.auth.cache.dto;

import com.huawei.hms.maps.foundation.dto.ErrorCode;

public class AuthCacheDto {
    //应用 ID
    public String appId;
    public String packageFingerprint;
    public String apiKey;
    public String packageName;
    //过期时间
    public long expireTime;
    //数据创建时间（缓存的开始时间）
    public long createTime;
    /**
     * 授权返回结果
     */
    public ErrorCode errorCode;

    public String getAppId() {
        return appId;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public String getPackageFingerprint() {
        return packageFingerprint;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getStatus() {
        return status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public boolean isValid() {
        return valid;
    }

    /**
     * Starts at 0 for every new instance. It is only changed through setStatus or direct field
     * writes.
     */
    public int status = 0;
    /**
     * 缓存数据是否有效
     */
    public boolean valid = true;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPackageFingerprint(String packageFingerprint) {
        this.packageFingerprint = packageFingerprint;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setErrorCode(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

}

/*
 * Carries the licence-check request on top of BaseRequestDTO: app id, package, app version,
 * certificate fingerprint, device model and id, SDK and APK versions, three integer flags and four
 * country values. Fields are public and have setters, but only app id, package name and
 * fingerprint have getters. toString prints a subset of these with requestId from the base class.
 */
package com.huawei.hms.maps.auth.auth.dto;

import com.huawei.hms.maps.foundation.dto.BaseRequestDTO;

/** Body of the licence check. */
public class AuthRequestDTO extends BaseRequestDTO {
    public String appId;
    public String packageName;
    public String cpAppVersion;
    public String certificateFingerprint;
    public String deviceModel;
    public String sdkVersion;
    public String apkVersion;
    /**
     * Integer fields stay null until their setter runs; the int setters box the value, e.g.
     * setIsHMSCore(1) stores Integer 1.
     */
    public Integer isHMSCore;
    public Integer isFullSdk;
    public Integer statisticsEnable;
    public String deviceId;
    public String networkCountry;
    public String simCardCountry;
    public String deviceLocaleCountry;
    public String vendorCountry;

    public String getAppId() { return appId; }
    public void setAppId(String v) { appId = v; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String v) { packageName = v; }
    public void setCpAppVersion(String v) { cpAppVersion = v; }
    public String getCertificateFingerprint() { return certificateFingerprint; }
    public void setCertificateFingerprint(String v) { certificateFingerprint = v; }
    public void setDeviceModel(String v) { deviceModel = v; }
    public void setSdkVersion(String v) { sdkVersion = v; }
    public void setApkVersion(String v) { apkVersion = v; }
    public void setIsHMSCore(int v) { isHMSCore = v; }
    public void setIsFullSdk(int v) { isFullSdk = v; }
    public void setStatisticsEnable(int v) { statisticsEnable = v; }
    public void setDeviceId(String v) { deviceId = v; }
    public void setNetworkCountry(String v) { networkCountry = v; }
    public void setSimCardCountry(String v) { simCardCountry = v; }
    public void setDeviceLocaleCountry(String v) { deviceLocaleCountry = v; }
    public void setVendorCountry(String v) { vendorCountry = v; }

    /**
     * Leaves out isHMSCore, the fingerprint, device id and all four country fields; unset fields
     * print as null.
     */
    @Override
    public String toString() {
        return "AuthRequestDTO{appId=" + appId + ", packageName=" + packageName + ", cpAppVersion=" + cpAppVersion
                + ", deviceModel=" + deviceModel + ", sdkVersion=" + sdkVersion + ", apkVersion=" + apkVersion
                + ", isFullSdk=" + isFullSdk + ", requestId=" + requestId + ", statisticsEnable=" + statisticsEnable + "}";
    }
}

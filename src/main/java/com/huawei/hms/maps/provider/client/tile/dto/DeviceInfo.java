/*
 * Description of the device and app carried in a tile id report: app and OS versions, brand,
 * model, maker, country, package name and memory. All fields are public with pass-through
 * accessors, so strings that are never set stay null and memory stays 0.
 */
package com.huawei.hms.maps.provider.client.tile.dto;

public class DeviceInfo {
    public String apkVersion;
    public String brand;
    public String deviceCountry;
    public String deviceModel;
    public String manufacturer;
    /**
     * An int whose default is 0, so an unset value cannot be told apart from a real zero.
     */
    public int memory;
    public String osVersion;
    public String packageName;
    public String sdkVersion;
    public String systemVersion;

    public String getApkVersion() { return apkVersion; }
    public void setApkVersion(String v) { this.apkVersion = v; }
    public String getBrand() { return brand; }
    public void setBrand(String v) { this.brand = v; }
    public String getDeviceCountry() { return deviceCountry; }
    public void setDeviceCountry(String v) { this.deviceCountry = v; }
    public String getDeviceModel() { return deviceModel; }
    public void setDeviceModel(String v) { this.deviceModel = v; }
    public String getManufacturer() { return manufacturer; }
    public void setManufacturer(String v) { this.manufacturer = v; }
    public int getMemory() { return memory; }
    public void setMemory(int v) { this.memory = v; }
    public String getOsVersion() { return osVersion; }
    public void setOsVersion(String v) { this.osVersion = v; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String v) { this.packageName = v; }
    public String getSdkVersion() { return sdkVersion; }
    public void setSdkVersion(String v) { this.sdkVersion = v; }
    public String getSystemVersion() { return systemVersion; }
    public void setSystemVersion(String v) { this.systemVersion = v; }
}

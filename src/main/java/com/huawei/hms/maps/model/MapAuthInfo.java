/*
 * Mutable holder for one licence result. Each setter assigns its field and returns the same object
 * so calls chain, for example new MapAuthInfo().sdkVersion(v).requestId(id), and the getters read
 * the fields back; nothing is checked or copied, so an unset string stays null and an unset time
 * stays 0.
 */
package com.huawei.hms.maps.model;

/** The licence state published to the map: result code, provider, political view and timing. */
public class MapAuthInfo {
    private String sdkVersion;
    private String identifyResult;
    private long startAuthTime;
    private String politicalView;
    private String providerType;
    private String requestId;
    private boolean syncAuth;

    public MapAuthInfo sdkVersion(String v) { sdkVersion = v; return this; }
    public MapAuthInfo identifyResult(String v) { identifyResult = v; return this; }
    public MapAuthInfo startAuthTime(long v) { startAuthTime = v; return this; }
    public MapAuthInfo politicalView(String v) { politicalView = v; return this; }
    public MapAuthInfo providerType(String v) { providerType = v; return this; }
    public MapAuthInfo requestId(String v) { requestId = v; return this; }
    /**
     * Shares its name with the getter isSyncAuth(); Java tells the two apart only by the boolean
     * parameter.
     */
    public MapAuthInfo isSyncAuth(boolean v) { syncAuth = v; return this; }

    public String getSdkVersion() { return sdkVersion; }
    public String getIdentifyResult() { return identifyResult; }
    public long getStartAuthTime() { return startAuthTime; }
    public String getPoliticalView() { return politicalView; }
    public String getProviderType() { return providerType; }
    public String getRequestId() { return requestId; }
    public boolean isSyncAuth() { return syncAuth; }
}

package com.huawei.hms.maps.auth.auth.dto;

/** Reply of the licence check: provider, political view ("p" in the reply) and result code. */
public class AuthResponseDTO {
    public String mapProvider;
    public String politicalView;
    public String resultCode;

    public String getMapProvider() { return mapProvider; }
    public void setMapProvider(String v) { mapProvider = v; }
    public void setP(String v) { politicalView = v; }
    public String getPoliticalView() { return politicalView; }
    public String getResultCode() { return resultCode; }
    public void setResultCode(String v) { resultCode = v; }
}

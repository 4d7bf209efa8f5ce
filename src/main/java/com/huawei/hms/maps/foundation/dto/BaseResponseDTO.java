/*
 * Holds a reply's return code and description as public fields with accessors. updateReturnInfo
 * copies both values from an ErrorCode in one step.
 */
package com.huawei.hms.maps.foundation.dto;

/** returnCode and returnDesc that every map-service reply carries. */
public class BaseResponseDTO {
    public String returnCode;
    public String returnDesc;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnDesc() {
        return returnDesc;
    }

    public void setReturnDesc(String returnDesc) {
        this.returnDesc = returnDesc;
    }

    /**
     * A null errorCode is ignored, and both fields keep whatever values they already had.
     */
    public void updateReturnInfo(ErrorCode errorCode) {
        if (errorCode != null) {
            this.returnCode = errorCode.getCode();
            this.returnDesc = errorCode.getDescription();
        }
    }
}

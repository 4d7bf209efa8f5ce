/*
 * Reply to the system-parameter query; because it is a BaseResponseDTO, BaseClient.execute records
 * its return code on the request.
 */
package com.huawei.hms.maps.foundation.client.sysparam.dto;

import com.huawei.hms.maps.foundation.dto.BaseResponseDTO;

import java.util.ArrayList;
import java.util.List;

public class QuerySysParamResponseDTO extends BaseResponseDTO {
    /**
     * Starts as an empty list, so a new instance returns an empty list rather than null.
     */
    public List<SystemParamDTO> systemParams = new ArrayList<>();

    public List<SystemParamDTO> getSystemParams() { return systemParams; }
}

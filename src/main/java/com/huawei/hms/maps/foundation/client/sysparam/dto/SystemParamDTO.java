/*
 * One key-value pair from the system-parameter list.
 */
package com.huawei.hms.maps.foundation.client.sysparam.dto;

public class SystemParamDTO {
    public String key;
    public String value;

    public String getKey() { return key; }
    public String getValue() { return value; }
}

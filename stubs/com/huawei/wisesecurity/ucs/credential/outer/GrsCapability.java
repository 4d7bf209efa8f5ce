// Stand-in for the Huawei UCS SDK's address-lookup hook (com.huawei.wisesecurity.ucs).
package com.huawei.wisesecurity.ucs.credential.outer;

public interface GrsCapability {
    String synGetGrsUrl(String grsKey, String defaultValue);
}

// Stand-in for the Huawei UCS signing algorithm names (com.huawei.wisesecurity.ucs).
package com.huawei.wisesecurity.ucs.credential.crypto.signer;

public enum CredentialSignAlg {
    HMAC_SHA256("HmacSHA256");

    public final String jcaName;

    CredentialSignAlg(String jcaName) {
        this.jcaName = jcaName;
    }
}

// Stand-in for the Huawei UCS credential (com.huawei.wisesecurity.ucs.credential.Credential): an
// access key, a local secret and an expiry time, stored as the text toString gives.
package com.huawei.wisesecurity.ucs.credential;

public class Credential {
    private final String accessKey;
    private final String secret;
    private final long expireTime;

    public Credential(String accessKey, String secret, long expireTime) {
        this.accessKey = accessKey;
        this.secret = secret;
        this.expireTime = expireTime;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public String getSecret() {
        return secret;
    }

    public long getExpireTime() {
        return expireTime;
    }

    @Override
    public String toString() {
        return accessKey + ";" + secret + ";" + expireTime;
    }
}

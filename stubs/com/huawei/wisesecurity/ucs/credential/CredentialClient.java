// Stand-in for the Huawei UCS credential client (com.huawei.wisesecurity.ucs.credential): there is
// no credential service here, so applying for a new credential fails with a UcsException; a stored
// credential text is read back.
package com.huawei.wisesecurity.ucs.credential;

import android.content.Context;

import com.huawei.wisesecurity.ucs.common.exception.UcsException;
import com.huawei.wisesecurity.ucs.credential.outer.GrsCapability;
import com.huawei.wisesecurity.ucs.credential.outer.HACapability;

public class CredentialClient {
    private final Builder builder;

    CredentialClient(Builder builder) {
        this.builder = builder;
    }

    /**
     * In this stub applyCredential always throws UcsException 1001, and the GRS address is only
     * put into the message, whereas the real client requests a new credential from the UCS
     * service.
     */
    public Credential applyCredential(String packageName) throws UcsException {
        String url = builder.grsCapability == null ? "" : builder.grsCapability.synGetGrsUrl("ucs", "ROOT");
        throw new UcsException(1001, "no credential service at " + (url == null || url.isEmpty() ? "(none)" : url));
    }

    public Credential genCredentialFromString(String text) throws UcsException {
        String[] parts = text == null ? new String[0] : text.split(";");
        if (parts.length != 3) {
            throw new UcsException(1002, "bad credential text");
        }
        try {
            return new Credential(parts[0], parts[1], Long.parseLong(parts[2]));
        } catch (NumberFormatException e) {
            throw new UcsException(1002, "bad credential expiry");
        }
    }

    public static class Builder {
        Context context;
        String serCountry;
        int networkRetryTime;
        int networkTimeOut;
        String appId;
        GrsCapability grsCapability;
        HACapability haCapability;

        public Builder context(Context c) { this.context = c; return this; }
        public Builder serCountry(String s) { this.serCountry = s; return this; }
        public Builder networkRetryTime(int n) { this.networkRetryTime = n; return this; }
        public Builder networkTimeOut(int n) { this.networkTimeOut = n; return this; }
        public Builder appId(String s) { this.appId = s; return this; }
        public Builder grsCapability(GrsCapability g) { this.grsCapability = g; return this; }
        public Builder haCapability(HACapability h) { this.haCapability = h; return this; }

        public CredentialClient build() throws UcsException {
            if (context == null) {
                throw new UcsException(1003, "context is null");
            }
            return new CredentialClient(this);
        }
    }
}

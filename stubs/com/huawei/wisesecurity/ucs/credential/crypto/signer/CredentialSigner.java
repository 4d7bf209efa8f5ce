// Stand-in for the Huawei UCS credential signer (com.huawei.wisesecurity.ucs): HMAC of the given
// bytes with the credential's local secret, Base64 encoded.
package com.huawei.wisesecurity.ucs.credential.crypto.signer;

import android.util.Base64;

import com.huawei.wisesecurity.ucs.common.exception.UcsCryptoException;
import com.huawei.wisesecurity.ucs.credential.Credential;
import com.huawei.wisesecurity.ucs.credential.CredentialClient;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class CredentialSigner {
    private final Credential credential;
    private final CredentialSignAlg alg;

    CredentialSigner(Credential credential, CredentialSignAlg alg) {
        this.credential = credential;
        this.alg = alg;
    }

    public SignHandler getSignHandler() {
        return new SignHandler();
    }

    public class SignHandler {
        private byte[] data = new byte[0];

        public SignHandler from(byte[] bytes) {
            this.data = bytes;
            return this;
        }

        public String signBase64() throws UcsCryptoException {
            try {
                Mac mac = Mac.getInstance(alg.jcaName);
                mac.init(new SecretKeySpec(credential.getSecret().getBytes(StandardCharsets.UTF_8), alg.jcaName));
                return Base64.encodeToString(mac.doFinal(data), Base64.NO_WRAP);
            } catch (Exception e) {
                throw new UcsCryptoException(1020, e.getMessage());
            }
        }
    }

    public static class Builder {
        private Credential credential;
        private CredentialSignAlg alg = CredentialSignAlg.HMAC_SHA256;

        public Builder withCredential(Credential c) { this.credential = c; return this; }
        public Builder withAlg(CredentialSignAlg a) { this.alg = a; return this; }
        public Builder withCredentialClient(CredentialClient c) { return this; }

        public CredentialSigner build() {
            return new CredentialSigner(credential, alg);
        }
    }
}

/*
 * Builds the RTSP Authorization header value from a user name and password. Mechanism 1 gives
 * Basic and mechanism 2 gives an MD5 Digest over realm, nonce, method name and URI; any other
 * value throws the parse exception. A separate source field lets the same class also name a media
 * source.
 */
package z2;

import android.net.Uri;
import android.util.Base64;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** R8-merged: RTSP authentication info (Basic or Digest) and a named source. */
public final class p_2 {
    /** The user name and password of an RTSP URI. */
    public static final class UserInfo {
        public final String username;
        public final String password;

        public UserInfo(String username, String password) {
            this.username = username;
            this.password = password;
        }
    }

    /** As RTSP authentication info: 1 Basic, 2 Digest. */
    public final int mechanism;
    public final String realm;
    public final String nonce;
    public final String opaque;
    /** As a source (ComponentHolder kind 5): the media source it names. */
    public Object source;

    public p_2(int mechanism, String realm, String nonce, String opaque) {
        this.mechanism = mechanism;
        this.realm = realm;
        this.nonce = nonce;
        this.opaque = opaque;
    }

    /** The Authorization header value for a request of that method to uri. */
    public String a(UserInfo userInfo, Uri uri, int method) throws e0_2 {
        // Basic encodes name:password as UTF-8 Base64 with no line breaks, e.g. user "a" and
        // password "b" give "Basic YTpi".
        if (mechanism == 1) {
            String credentials = userInfo.username + ":" + userInfo.password;
            return "Basic " + Base64.encodeToString(credentials.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        }
        if (mechanism == 2) {
            try {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                String methodName = s3.a0_2.g(method);
                // HA1 hashes name:realm:password, HA2 hashes methodName:uri and the response
                // hashes HA1:nonce:HA2, each as lowercase hex; the one digest object is reused
                // because digest() resets it after each call.
                String ha1 = hex(md5.digest((userInfo.username + ":" + realm + ":" + userInfo.password).getBytes(StandardCharsets.UTF_8)));
                String ha2 = hex(md5.digest((methodName + ":" + uri).getBytes(StandardCharsets.UTF_8)));
                String response = hex(md5.digest((ha1 + ":" + nonce + ":" + ha2).getBytes(StandardCharsets.UTF_8)));
                String value = "Digest username=\"" + userInfo.username + "\", realm=\"" + realm + "\", nonce=\"" + nonce
                        + "\", uri=\"" + uri + "\", response=\"" + response + "\"";
                // The opaque value is appended only when it is non-null and non-empty.
                return opaque == null || opaque.isEmpty() ? value : value + ", opaque=\"" + opaque + "\"";
            } catch (NoSuchAlgorithmException e) {
                // A missing MD5 is reported as the same checked parse exception, so callers handle
                // a single type.
                throw new e0_2("MD5 is not available: " + e.getMessage());
            }
        }
        throw new e0_2("Unsupported authentication mechanism " + mechanism);
    }

    private static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // %02x writes a byte as two lowercase hex digits, treating it as unsigned, so -1
            // becomes ff and 10 becomes 0a.
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }
}

// Stand-in for the Play services credential provider (a sign-in service, not rebuilt here). A passkey
// get is answered with an assertion and a create with a registration, built from the request's own
// fields (rp id, challenge, user, allowed credential ids) and signed with one P-256 key that this
// process makes; a request with no rp id is refused (NotAllowedError); a cancelled signal ends a
// request that has no answer yet as cancelled. Answers come on the caller's executor.
package androidx.credentials.playservices;

import android.app.Activity;
import android.content.Context;
import android.os.CancellationSignal;
import android.os.OperationCanceledException;

import credential.CreatePasskeyRequest;
import credential.CredentialRequest;
import credential.CredentialResponse;
import credential.PublicKeyOption;

import credentials.dom.CreatePublicKeyCredentialDomException;
import credentials.dom.GetPublicKeyCredentialDomException;

import domerror.DomError;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

import providers.CredentialCallback;
import providers.CredentialProvider;

public final class CredentialProviderPlayServicesImpl implements CredentialProvider {
    private static KeyPair key;
    /** rp id → {credential id, user id} of the passkey last created for it. */
    private static final Map<String, String[]> CREATED = new HashMap<>();

    /**
     * The context is dropped here; the library's implementation keeps it to reach Play services.
     */
    public CredentialProviderPlayServicesImpl(Context context) {
    }

    @Override
    public void onGetCredential(Activity activity, Object request, CancellationSignal signal, Executor executor, CredentialCallback callback) {
        answer(((PublicKeyOption) ((CredentialRequest) request).options.get(0)).requestJson, false, signal, executor, callback);
    }

    @Override
    public void onCreateCredential(Activity activity, Object request, CancellationSignal signal, Executor executor, CredentialCallback callback) {
        answer(((CreatePasskeyRequest) request).requestJson, true, signal, executor, callback);
    }

    /**
     * Answers are built in-process with no system sheet or user prompt. The library instead hands
     * the request to Play services, which shows its own UI before anything comes back.
     */
    private static void answer(String requestJson, boolean create, CancellationSignal signal, Executor executor, CredentialCallback callback) {
        AtomicBoolean done = new AtomicBoolean();
        signal.setOnCancelListener(() -> {
            if (done.compareAndSet(false, true)) {
                executor.execute(() -> callback.onError(new OperationCanceledException("cancelled")));
            }
        });
        executor.execute(() -> {
            if (!done.compareAndSet(false, true)) {
                return;
            }
            try {
                JSONObject json = new JSONObject(requestJson);
                callback.onResult(new CredentialResponse(create ? register(json) : assertion(json)));
            } catch (Exception e) {
                DomError notAllowed = new DomError("NotAllowedError");
                callback.onError(create ? new CreatePublicKeyCredentialDomException(notAllowed, e.getMessage())
                        : new GetPublicKeyCredentialDomException(notAllowed, e.getMessage()));
            }
        });
    }

    private static String register(JSONObject request) throws Exception {
        String rpId = rpId(request.optJSONObject("rp") == null ? "" : request.getJSONObject("rp").optString("id"));
        String userId = request.getJSONObject("user").getString("id");
        byte[] credentialId = sha256((rpId + "\n" + userId).getBytes(StandardCharsets.UTF_8));
        ECPublicKey publicKey = (ECPublicKey) key().getPublic();
        ByteArrayOutputStream authData = authData(rpId, 0x45);
        authData.write(new byte[16]);
        authData.write(credentialId.length >> 8);
        authData.write(credentialId.length);
        authData.write(credentialId);
        // COSE_Key: kty EC2, alg ES256, crv P-256, x, y.
        authData.write(new byte[] {(byte) 0xA5, 0x01, 0x02, 0x03, 0x26, 0x20, 0x01, 0x21, 0x58, 0x20});
        authData.write(coordinate(publicKey.getW().getAffineX()));
        authData.write(new byte[] {0x22, 0x58, 0x20});
        authData.write(coordinate(publicKey.getW().getAffineY()));
        byte[] data = authData.toByteArray();
        // CBOR {"fmt": "none", "attStmt": {}, "authData": data}
        ByteArrayOutputStream attestation = new ByteArrayOutputStream();
        attestation.write((byte) 0xA3);
        text(attestation, "fmt");
        text(attestation, "none");
        text(attestation, "attStmt");
        attestation.write((byte) 0xA0);
        text(attestation, "authData");
        attestation.write(new byte[] {0x59, (byte) (data.length >> 8), (byte) data.length});
        attestation.write(data);
        String id = base64(credentialId);
        synchronized (CREATED) {
            CREATED.put(rpId, new String[] {id, userId});
        }
        JSONObject response = new JSONObject()
                .put("clientDataJSON", base64(clientData("webauthn.create", request, rpId)))
                .put("attestationObject", base64(attestation.toByteArray()))
                .put("authenticatorData", base64(data))
                .put("publicKey", base64(publicKey.getEncoded()))
                .put("publicKeyAlgorithm", -7)
                .put("transports", new JSONArray().put("internal").put("hybrid"));
        return credential(id, response);
    }

    private static String assertion(JSONObject request) throws Exception {
        String rpId = rpId(request.optString("rpId"));
        JSONArray allowed = request.optJSONArray("allowCredentials");
        String[] created;
        synchronized (CREATED) {
            created = CREATED.get(rpId);
        }
        String id = allowed != null && allowed.length() > 0 ? allowed.getJSONObject(0).getString("id")
                : created != null ? created[0] : null;
        if (id == null) {
            throw new IllegalStateException("no passkey for " + rpId);
        }
        byte[] data = authData(rpId, 0x05).toByteArray();
        byte[] clientData = clientData("webauthn.get", request, rpId);
        Signature signer = Signature.getInstance("SHA256withECDSA");
        signer.initSign(key().getPrivate());
        signer.update(data);
        signer.update(sha256(clientData));
        JSONObject response = new JSONObject()
                .put("clientDataJSON", base64(clientData))
                .put("authenticatorData", base64(data))
                .put("signature", base64(signer.sign()));
        if (created != null && created[0].equals(id)) {
            response.put("userHandle", created[1]);
        }
        return credential(id, response);
    }

    private static String rpId(String rpId) {
        if (rpId.trim().isEmpty()) {
            throw new IllegalArgumentException("the request names no relying party (rp id)");
        }
        return rpId;
    }

    private static String credential(String id, JSONObject response) throws Exception {
        return new JSONObject().put("id", id).put("rawId", id).put("type", "public-key")
                .put("authenticatorAttachment", "platform").put("response", response)
                .put("clientExtensionResults", new JSONObject()).toString();
    }

    private static byte[] clientData(String type, JSONObject request, String rpId) throws Exception {
        return new JSONObject().put("type", type).put("challenge", request.getString("challenge"))
                .put("origin", "https://" + rpId).toString().getBytes(StandardCharsets.UTF_8);
    }

    /** rpIdHash, flags, a zero signature counter. */
    private static ByteArrayOutputStream authData(String rpId, int flags) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(sha256(rpId.getBytes(StandardCharsets.UTF_8)));
        out.write(flags);
        out.write(new byte[4]);
        return out;
    }

    private static synchronized KeyPair key() throws Exception {
        if (key == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(new ECGenParameterSpec("secp256r1"));
            key = generator.generateKeyPair();
        }
        return key;
    }

    private static byte[] coordinate(BigInteger value) {
        byte[] bytes = value.toByteArray();
        byte[] out = new byte[32];
        int n = Math.min(32, bytes.length);
        System.arraycopy(bytes, bytes.length - n, out, 32 - n, n);
        return out;
    }

    /** A short CBOR text string. */
    private static void text(ByteArrayOutputStream out, String value) {
        out.write(0x60 + value.length());
        out.write(value.getBytes(StandardCharsets.US_ASCII), 0, value.length());
    }

    private static byte[] sha256(byte[] data) throws Exception {
        return MessageDigest.getInstance("SHA-256").digest(data);
    }

    private static String base64(byte[] data) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(data);
    }
}

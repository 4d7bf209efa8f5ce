/*
 * Obtains and caches a signing credential, then uses it to sign outgoing requests with HMAC-SHA256
 * and to check signatures. signRequest and verifySignAuth call initCredential, which first reuses
 * the in-memory credential, then restores one from shared preferences, then applies for one over
 * the network and saves its expiry time and string form. The credential and credentialClient
 * fields are shared state that every signing call reads together, so both come from whichever load
 * path ran last. reApplyCredential clears memory and preferences to force a network apply. recycle
 * drops all three fields, and after that a credential can be kept only in memory.
 */
package com.huawei.hms.maps.auth.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.hms.maps.auth.auth.dto.AuthRequestDTO;
import com.huawei.hms.maps.foundation.cache.ContextDataCache;
import com.huawei.hms.maps.foundation.cache.GrsCache;
import com.huawei.hms.maps.foundation.client.RequestInfo;
import com.huawei.hms.maps.foundation.logpush.HaReporter;
import com.huawei.hms.maps.foundation.security.CanonicalQuery;
import com.huawei.hms.maps.foundation.utils.CountryUtil;
import com.huawei.hms.maps.foundation.utils.PreferencesUtil;
import com.huawei.hms.maps.foundation.utils.RequestBodyUtil;
import com.huawei.hms.maps.utils.LogM;
import com.huawei.wisesecurity.kfs.ha.message.ReportMsgBuilder;
import com.huawei.wisesecurity.ucs.common.exception.UcsException;
import com.huawei.wisesecurity.ucs.credential.Credential;
import com.huawei.wisesecurity.ucs.credential.CredentialClient;
import com.huawei.wisesecurity.ucs.credential.crypto.signer.CredentialSignAlg;
import com.huawei.wisesecurity.ucs.credential.crypto.signer.CredentialSigner;
import com.huawei.wisesecurity.ucs.credential.outer.GrsCapability;
import com.huawei.wisesecurity.ucs.credential.outer.HACapability;

import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class UcsSignClient {

    /**
     * Credential in use. It is null until initCredential succeeds, and it is cleared again by
     * reApplyCredential and recycle.
     */
    public Credential credential;

    /**
     * Client built by the load path that last ran. The signer is given it together with
     * credential.
     */
    public CredentialClient credentialClient;

    /**
     * Holds the two keys credentialExpiredTime and credentialCache. recycle sets it to null, and
     * every reader checks for null first.
     */
    public SharedPreferences credentialPrefs = PreferencesUtil.getSharedPreferences("com.huawei.map.fullsdk_credential");

    /**
     * Returns true once a credential that is more than an hour from expiry is ready. It tries
     * memory, then preferences, then the network, and stops at the first source that yields one.
     * Only a network credential is written back, and on that path a true result also requires
     * credentialPrefs to be non-null.
     */
    public final boolean initCredential(Context context) {
        if (credential != null && !isCredentialExpired(credential.getExpireTime())) {
            return true;
        }
        LogM.i("UCSSignClient","init credential from sp");
        credential = loadCredentialFromPrefs(context);
        if (credential != null) {
            return true;
        }
        LogM.i("UCSSignClient","init credential from network");
        credential = applyCredentialFromNetwork(context);
        if (credential != null && credentialPrefs != null) {
            // Expiry is stored as its own key so loadCredentialFromPrefs can reject a stale entry
            // without parsing the cached string.
            credentialPrefs.edit().putLong("credentialExpiredTime", credential.getExpireTime()).apply();
            credentialPrefs.edit().putString("credentialCache", credential.toString()).apply();
            LogM.i("UCSSignClient","Credential init success, expire time is :"+credential.getExpireTime());
            return true;
        }
        return false;
    }

    /**
     * Builds a new CredentialClient for the service country and app id, with one network retry and
     * a 10 000 ms timeout, then applies for the credential. It returns null on UcsException, and
     * credentialClient has already been replaced by then.
     */
    public final synchronized Credential applyCredentialFromNetwork(Context context){
        String serCountry = CountryUtil.getServiceCountry();
        try {
            credentialClient = new CredentialClient.Builder()
                    .context(context)
                    .serCountry(serCountry)
                    .networkRetryTime(1)
                    .networkTimeOut(10 * 1000)
                    .appId(ContextDataCache.getAppId())
                    .grsCapability(new GrsCapabilityImpl())
                    .haCapability(new HaCapabilityImpl())
                    .build();
            return credentialClient.applyCredential("com.huawei.hms.maps.adv");
        } catch (UcsException e) {
            LogM.e("UCSSignClient","init credential form network failed :"+e.getErrorCode());
            return null;
        }
    }

    /**
     * Restores the credential from its cached string only when the stored expiry is positive and
     * more than an hour away. A missing key reads as -1 and counts as expired. Every failure path
     * records a reason in msg, logs it once at the end and returns null.
     */
    public final Credential loadCredentialFromPrefs(Context context) {
        String msg = "";
        if (credentialPrefs == null) {
            return null;
        }
        long credentialExpiredTime = credentialPrefs.getLong("credentialExpiredTime", -1L);
        if (credentialExpiredTime <= 0 || isCredentialExpired(credentialExpiredTime)) {
            msg="sp credential is expired,credentialExpiredTime:"+credentialExpiredTime;
        }else {
            String credentialCache = credentialPrefs.getString("credentialCache", "");
            if (!TextUtils.isEmpty(credentialCache)) {
                try {
                    LogM.d("UCSSignClient","get credential form sp");
                   // This client is built without a country or app id because it only parses the
                   // cached string, but it still becomes the client the signer uses.
                   credentialClient =  new CredentialClient.Builder()
                           .context(context)
                           .grsCapability(new GrsCapabilityImpl())
                           .haCapability(new HaCapabilityImpl())
                           .build();
                   return credentialClient.genCredentialFromString(credentialCache);
                } catch (UcsException e) {
                    LogM.e("UCSSignClient","init credential form sp failed :"+e.getMessage());
                    msg="init credential form sp failed :"+e.getErrorCode();
                }
            }else {
                msg="sp credential is null";
            }
        }
        LogM.e("UCSSignClient",msg);
        return null;
    }

    /**
     * Recomputes the Base64 HMAC-SHA256 of the UTF-8 bytes of beSigned with the current credential
     * and compares the result to signature. It returns false when no credential is held or it is
     * within an hour of expiry. It loads nothing itself, so callers run initCredential first.
     */
    public final boolean verifySignature(String signature, String beSigned) {
        if (credential != null && !isCredentialExpired(credential.getExpireTime())) {
            String signTemp;
            signTemp = new CredentialSigner.Builder()
                    .withCredential(credential)
                    .withAlg(CredentialSignAlg.HMAC_SHA256)
                    .withCredentialClient(credentialClient)
                    .build()
                    .getSignHandler()
                    .from(beSigned.getBytes(StandardCharsets.UTF_8))
                    .signBase64();
            LogM.i("UCSSignClient","sign successful");
            return signTemp.equals(signature);
        }
        LogM.e("UCSSignClient","credential is not ready");
        return false;
    }

    /**
     * After this, initCredential can neither read nor write preferences, so any credential it
     * obtains lives only in memory.
     */
    public void recycle() {
        credential = null;
        credentialClient = null;
        credentialPrefs = null;
        LogM.d("UCSSignClient","ucs recycle.");
    }

    // A credential counts as expired once less than one hour of validity remains.
    public final boolean isCredentialExpired(Long expireTime) {
        // Example: with the expiry 30 minutes ahead, expireTime minus now is 1 800 000 ms, which
        // is below 3 600 000, so the result is true. With the expiry two hours ahead, the result
        // is false.
        return System.currentTimeMillis() > expireTime || expireTime - System.currentTimeMillis() < 60 * 60 * 1000;
    }

    /**
     * Returns the header from buildAuthHeader, or null when no credential could be obtained.
     * buildAuthHeader itself can still return an empty string for a malformed URL.
     */
    public final String signRequest(RequestInfo reqInfo) {
        LogM.d("UCSSignClient","begin to sign");
        if (initCredential(ContextDataCache.getApplicationContext())) {
            return buildAuthHeader(reqInfo);
        }
        LogM.i("UCSSignClient","Credential init fail, Credential is null ");
        return null;
    }


    /**
     * Clears the credential in memory and in preferences first, so initCredential cannot reuse it
     * and has to apply over the network.
     */
    public void reApplyCredential() {
        LogM.i("UCSSignClient","reApplyCredential");
        credential = null;
        if (credentialPrefs != null) {
            credentialPrefs.edit().remove("credentialExpiredTime").apply();
            credentialPrefs.edit().remove("credentialCache").apply();
        }
        initCredential(ContextDataCache.getApplicationContext());
    }


    /**
     * Returns false when either argument is null or no credential can be obtained; otherwise it
     * returns the result of verifySignature.
     */
    public final boolean verifySignAuth(String targetSign, String target) {
        LogM.d("UCSSignClient","begin to verifySignAuth");
        if (targetSign != null && target != null) {
            if (initCredential(ContextDataCache.getApplicationContext())) {
                return verifySignature(targetSign, target);
            }

            LogM.i("UCSSignClient","Credential init fail, Credential is null ");
            return false;
        }
        return false;
    }

    /**
     * Signs "method&path&canonicalQuery&body&appid=<id>&timestamp=<ms>". It returns
     * "CLOUDSOA-HMAC-SHA256 appid=<id>,timestamp=<ms>,signature="<base64>",ak=<accessKey>", or ""
     * when the URL is malformed or no usable credential is held.
     */
    public final String buildAuthHeader(RequestInfo reqInfo) {
        if (credential != null && !isCredentialExpired(credential.getExpireTime())) {
            URL url;
            try {
                url = new URL(reqInfo.getUrl());
            } catch (MalformedURLException e) {
                LogM.e("UCSSignClient","MalformedURLException");
                return "";
            }
            CredentialSigner credentialSigner = new CredentialSigner.Builder()
                    .withCredential(credential)
                    .withAlg(CredentialSignAlg.HMAC_SHA256)
                    .withCredentialClient(credentialClient)
                    .build();
            // The same timestamp goes into both the signed string and the header, so the receiver
            // can rebuild the exact signed input.
            String timeStamp = Long.toString(System.currentTimeMillis());
            // The query string is passed through CanonicalQuery, and its string form is what gets
            // signed, not the raw query from the URL.
            String query = new CanonicalQuery(url.getQuery()).toString();
            String urlPath = url.getPath();
            // The body is cast to AuthRequestDTO, so a request with any other body type throws
            // ClassCastException here.
            String eachMethodSignature = String.format(Locale.ENGLISH, "%s&%s&%s&%s&appid=%s&timestamp=%s",
                    reqInfo.getMethod().getValue(), urlPath, query,
                    RequestBodyUtil.toBodyString((AuthRequestDTO) reqInfo.getBody()), ContextDataCache.getAppId(),
                    timeStamp);
            String sign = credentialSigner.getSignHandler().from(eachMethodSignature.getBytes(StandardCharsets.UTF_8)).signBase64();
            LogM.i("UCSSignClient","sign successful");
            String appId = ContextDataCache.getAppId();
            String ak = credential.getAccessKey();
            return "CLOUDSOA-" + "HMAC-SHA256" + " appid=" + appId + ",timestamp=" + timeStamp + ",signature=\"" + sign + "\",ak=" + ak;
        }

        LogM.e("UCSSignClient","credential is not ready");
        return "";
    }

    /**
     * Lets the credential library resolve service URLs through GrsCache.queryUcsAddress, passing
     * the key and its default value straight through.
     */
    public static class GrsCapabilityImpl implements GrsCapability {
        @Override
        public String synGetGrsUrl(String grsKey, String defaultValue) {
            LogM.d("UCSSignClient","GrsCapabilityImpl synGetGrsUrl"+grsKey);
            return GrsCache.queryUcsAddress(grsKey, defaultValue);

        }
    }

    /**
     * Forwards the credential library's analytics events to HaReporter, building the message from
     * the supplied builder. The context is not used.
     */
    public static class HaCapabilityImpl implements HACapability {
        @Override
        public void onEvent(Context context, String eventId, ReportMsgBuilder event) {
            HaReporter.report(eventId,event.build());
        }
    }

}

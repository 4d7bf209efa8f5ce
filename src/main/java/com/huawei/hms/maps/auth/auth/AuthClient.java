/*
 * Builds, signs and sends the SDK's license authentication request and turns the JSON reply into
 * an AuthResponseDTO. authenticate goes through the singleton to requestAuth, which fills an
 * AuthRequestDTO through populateRequest and hands a ClientRequest to newCall. When
 * MapsAdvUtil.containsMapsAdvance() is true, the request is signed with a UcsSignClient and the
 * reply's signature is checked. The signing client and retryCount are instance state shared by
 * every call on the singleton.
 */
package com.huawei.hms.maps.auth.auth;

import android.text.TextUtils;

import com.huawei.hms.maps.MapClientIdentify;
import com.huawei.hms.maps.auth.auth.dto.AuthRequestDTO;
import com.huawei.hms.maps.auth.auth.dto.AuthResponseDTO;
import com.huawei.hms.maps.auth.cache.AuthenticateCache;
import com.huawei.hms.maps.foundation.cache.ContextDataCache;
import com.huawei.hms.maps.foundation.cache.ErrorCodeCache;
import com.huawei.hms.maps.foundation.cache.GrsCache;
import com.huawei.hms.maps.foundation.client.BaseClient;
import com.huawei.hms.maps.foundation.client.ClientException;
import com.huawei.hms.maps.foundation.client.ClientRequest;
import com.huawei.hms.maps.foundation.consts.ClientErrorCodes;
import com.huawei.hms.maps.foundation.consts.ErrorCodes;
import com.huawei.hms.maps.foundation.consts.MapApiRequests;
import com.huawei.hms.maps.foundation.dto.ErrorCode;
import com.huawei.hms.maps.foundation.utils.CountryUtil;
import com.huawei.hms.maps.foundation.utils.DeviceUtil;
import com.huawei.hms.maps.foundation.utils.HeaderUtil;
import com.huawei.hms.maps.foundation.utils.JsonUtil;
import com.huawei.hms.maps.foundation.utils.VersionUtil;
import com.huawei.hms.maps.utils.LogM;
import com.huawei.hms.maps.utils.MapsAdvUtil;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.wisesecurity.ucs.common.exception.UcsCryptoException;
import com.huawei.wisesecurity.ucs.common.exception.UcsException;

import geofence.GeofenceHandler;

import java.util.UUID;

import json.JsonObject;

import com.google.gson.internal.LinkedTreeMap;

public class AuthClient extends BaseClient {
    /**
     * Created lazily by getAuthCache and set back to null at the end of each doAuthenticate, so
     * each later authentication starts with a fresh signing client.
     */
    public UcsSignClient authCache;
    /**
     * Counts error-1020 retries for the life of the singleton; only the constructor sets it to 0.
     */
    public int retryCount;

    /**
     * The JVM initialises Holder once, thread-safely, on first access, so the AuthClient is built
     * only when getInstance is first called.
     */
    public abstract static class Holder {

        public static final AuthClient instance = new AuthClient();

        public static AuthClient getInstance() {
            return instance;
        }
    }

    public final void applyStatistics(AuthRequestDTO authRequestDTO) {
        String str;
        // An empty server address leaves both statistics fields unset and logs nothing.
        String serverAddress = GrsCache.queryServerAddress();
        String aaid = AuthenticateCache.getInstance().getAaid();
        if (!TextUtils.isEmpty(serverAddress)) {
            // Addresses containing "dre" disable statistics and delete any stored aaid, and no
            // device id is sent.
            if (serverAddress.contains("dre")) {
                if (!TextUtils.isEmpty(aaid)) {
                    AuthenticateCache.getInstance().removeAaid();
                }
                authRequestDTO.setStatisticsEnable(0);
                str = "statisticsEnable : 0";
            } else {
                // Otherwise the stored aaid is reused, or a random UUID is generated, saved and
                // sent, so the device id stays the same across requests until it is removed.
                if (TextUtils.isEmpty(aaid)) {
                    str = UUID.randomUUID().toString();
                    AuthenticateCache.getInstance().saveAaid(str);
                } else {
                    str = aaid;
                }
                authRequestDTO.setDeviceId(str);
                authRequestDTO.setStatisticsEnable(1);
                str = "statisticsEnable : 1";
            }
            LogM.d("AuthenticateClient", str);
        }
    }

    public static AuthClient getInstance() {
        return Holder.getInstance();
    }

    public final UcsSignClient getAuthCache() {
        if (this.authCache == null) {
            this.authCache = new UcsSignClient();
        }
        return this.authCache;
    }

    /**
     * On UcsException or UcsCryptoException the method calls itself again if shouldRetry agrees,
     * so recursion is bounded by retryCount; when retries run out, or the code is not 1020, it
     * returns null.
     */
    public final String signRequest(ClientRequest request) {
        String signature = null;
        try {
            signature = getAuthCache().signRequest(request);
        } catch (UcsException e) {
            LogM.e("AuthenticateClient", "UcsException:errorCode:" + e.getErrorCode() + ",message:" + e.getMessage());
            if (shouldRetry(e.getErrorCode())) {
                return signRequest(request);
            }
        } catch (UcsCryptoException e) {
            LogM.e("AuthenticateClient", "UcsCryptoException:" + e.getMessage());
            if (shouldRetry(e.getErrorCode())) {
                return signRequest(request);
            }
        }
        return signature;
    }

    /** Executes the request, reads the result and always releases the response and the signing client. */
    public final AuthResponseDTO doAuthenticate(ClientRequest request, String requestId) {
        boolean verified;
        AuthResponseDTO result = new AuthResponseDTO();
        Response response = null;
        try {
            response = executeRequest(request);
            // Decoded with the charset getCharset picks for this response; the same string is
            // later signature-checked, so it must stay unaltered until then.
            String body = new String(((ResponseBody) response.getBody()).bytes(), getCharset(response));
            JsonObject json = JsonUtil.parse(body);
            if (MapsAdvUtil.containsMapsAdvance()) {
                String serviceSign = HeaderUtil.getHeader(response.getHeaders(), "X-Service-Sign");
                // The server signature covers the body plus "_" plus requestId; e.g. body
                // {"returnCode":"0"} with id r1 is checked as {"returnCode":"0"}_r1.
                verified = getAuthCache().verifySignAuth(serviceSign, body + "_" + requestId);
                LogM.w("AuthenticateClient", "verifySignAuth result" + verified);
            } else {
                verified = true;
            }
            // Both locals are the same map; only keys present in the JSON are copied, so absent
            // ones keep the DTO's defaults.
            LinkedTreeMap members = json.members;
            LinkedTreeMap memberMap = json.members;
            if (members.containsKey("mapProvider")) {
                result.setMapProvider(json.get("mapProvider").getAsString());
            }
            if (memberMap.containsKey("p")) {
                result.setP(json.get("p").getAsString());
            }
            if (memberMap.containsKey("returnCode")) {
                result.setResultCode(json.get("returnCode").getAsString());
            }
            // A failed verification overrides any returnCode taken from the body.
            if (!verified) {
                result.setResultCode(ErrorCodes.SIGN_VERIFY_FAILED.getCode());
            }
            // The error code is looked up from the final result code, so it also reflects a
            // verification failure.
            request.setErrorCode(ErrorCodeCache.getErrorCode(result.getResultCode()));
        } catch (ClientException e) {
            request.setError(e.getErrorCode(), e);
            result.setResultCode(e.getErrorCode().getCode());
        } catch (Throwable throwable) {
            ErrorCode errorCode = ClientErrorCodes.REQUEST_FAILED;
            request.setError(errorCode, throwable);
            result.setResultCode(errorCode.getCode());
        } finally {
            closeResponse(response);
            // Recycling and clearing the client here makes the next getAuthCache call create a new
            // UcsSignClient.
            UcsSignClient signClient = this.authCache;
            if (signClient != null) {
                signClient.recycle();
                this.authCache = null;
            }
        }
        return result;
    }

    @Override // com.huawei.hms.maps.foundation.client.BaseClient
    public String getTag() {
        return "AuthenticateClient";
    }

    @Override // com.huawei.hms.maps.foundation.client.BaseClient
    public void prepareHeaders(ClientRequest request) {
        super.prepareHeaders(request);
        // Without maps-advance no X-Signature header is added; with it, a null signature is only
        // logged and the request goes on without the header.
        if (MapsAdvUtil.containsMapsAdvance()) {
            LogM.i("AuthenticateClient", "ucs start.");
            String signature = signRequest(request);
            if (signature != null) {
                request.addHeader("X-Signature", signature);
            } else {
                LogM.i("AuthenticateClient", "X-Signature is null");
            }
        }
    }

    @Override // com.huawei.hms.maps.foundation.client.BaseClient
    public void checkRequest(ClientRequest request) throws ClientException {
        Object body = request.getBody();
        // Each checkArgument receives the failing condition together with its message; the body is
        // cast only after the null check.
        checkArgument(body == null, "request object is null");
        AuthRequestDTO authRequestDTO = (AuthRequestDTO) body;
        checkArgument(TextUtils.isEmpty(authRequestDTO.getAppId()), "appId is null or empty");
        checkArgument(TextUtils.isEmpty(authRequestDTO.getPackageName()),
                "packageName is null or empty");
        checkArgument(TextUtils.isEmpty(authRequestDTO.getCertificateFingerprint()),
                "certificateFingerprint is null or empty");
        checkArgument(TextUtils.isEmpty(authRequestDTO.getRequestId()), "requestId is null or empty");
    }

    public final void populateCountries(AuthRequestDTO authRequestDTO) {
        String networkCountry = CountryUtil.getNetworkCountry();
        String simCardCountry = CountryUtil.getSimCardCountry();
        String systemCountry = CountryUtil.getLocaleCountry();
        String vendorCountry = CountryUtil.getVendorCountry();
        // Each of the four country values is set only when isValidCountry accepts it; rejected
        // ones stay unset on the DTO.
        if (CountryUtil.isValidCountry(networkCountry)) {
            authRequestDTO.setNetworkCountry(networkCountry);
        }
        if (CountryUtil.isValidCountry(simCardCountry)) {
            authRequestDTO.setSimCardCountry(simCardCountry);
        }
        if (CountryUtil.isValidCountry(systemCountry)) {
            authRequestDTO.setDeviceLocaleCountry(systemCountry);
        }
        if (CountryUtil.isValidCountry(vendorCountry)) {
            authRequestDTO.setVendorCountry(vendorCountry);
        }
    }

    /** Re-applies the credential on error 1020, at most three times. */
    public final boolean shouldRetry(long errorCode) {
        // With retryCount at 0, the first three 1020 errors each reapply the credential and return
        // true; later ones return false.
        if (errorCode == 1020) {
            int count = this.retryCount + 1;
            this.retryCount = count;
            if (count <= 3) {
                getAuthCache().reApplyCredential();
                return true;
            }
        }
        return false;
    }

    public final void populateRequest(AuthRequestDTO authRequestDTO) {
        authRequestDTO.setAppId(ContextDataCache.getAppId());
        authRequestDTO.setPackageName(ContextDataCache.getPackageName());
        authRequestDTO.setCpAppVersion(MapClientIdentify.getPackageCode(ContextDataCache.getApplicationContext()));
        authRequestDTO.setCertificateFingerprint(ContextDataCache.getPackageFingerprint());
        authRequestDTO.setDeviceModel(DeviceUtil.getDeviceModel());
        authRequestDTO.setSdkVersion(ContextDataCache.getSdkVersion());
        authRequestDTO.setApkVersion(VersionUtil.getApkVersion());
        // isHMSCore is always 0 here, and isFullSdk is 2 when maps-advance is present, else 1.
        authRequestDTO.setIsHMSCore(0);
        if (MapsAdvUtil.containsMapsAdvance()) {
            authRequestDTO.setIsFullSdk(2);
        } else {
            authRequestDTO.setIsFullSdk(1);
        }
        applyStatistics(authRequestDTO);
        populateCountries(authRequestDTO);
        LogM.i("AuthenticateClient", "authenticate  " + authRequestDTO.toString());
    }

    public AuthClient() {
        this.retryCount = 0;
        this.authCache = getAuthCache();
    }

    public static AuthResponseDTO authenticate(String requestId) {
        return getInstance().requestAuth(requestId);
    }

    public final AuthResponseDTO requestAuth(String requestId) {
        AuthRequestDTO authRequestDTO = new AuthRequestDTO();
        // checkRequest rejects an empty requestId. The same id is also handed to GeofenceHandler.
        authRequestDTO.setRequestId(requestId);
        populateRequest(authRequestDTO);
        ClientRequest request;
        // The endpoint follows the same maps-advance check as signing: VERIFY_ADV with it,
        // LICENSE_AUTHENTICATE without it.
        if (!MapsAdvUtil.containsMapsAdvance()) {
            request = new ClientRequest(MapApiRequests.LICENSE_AUTHENTICATE, authRequestDTO);
        } else {
            request = new ClientRequest(MapApiRequests.VERIFY_ADV, authRequestDTO);
        }
        // GeofenceHandler receives this client, the request, the requestId and 5; the processed
        // result is cast to AuthResponseDTO.
        return (AuthResponseDTO) newCall(request)
                .process(new GeofenceHandler(this, request, requestId, 5));
    }
}

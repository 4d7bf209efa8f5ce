/*
 * Sends map-service requests over HttpURLConnection and turns the replies into DTOs.
 * execute(request, type) calls executeRequest, which runs checkRequest, sets headers, builds the
 * address from GRS, appends query parameters, writes the body for POST and returns every HTTP
 * status as a Response. execute then parses the JSON body into the DTO and records the server's
 * return code on the request. Any failure is stored on the request before it is rethrown.
 * Subclasses hook in through checkParams, getServiceName, buildClientUrl and logDownload, and
 * RequestTask calls afterCall once the work ends.
 */
package com.huawei.hms.maps.foundation.client;

import android.text.TextUtils;

import com.huawei.hms.maps.foundation.cache.ContextDataCache;
import com.huawei.hms.maps.foundation.cache.GrsCache;
import com.huawei.hms.maps.foundation.consts.ClientErrorCodes;
import com.huawei.hms.maps.foundation.consts.ErrorCodeConsts;
import com.huawei.hms.maps.foundation.consts.ErrorCodes;
import com.huawei.hms.maps.foundation.dto.ErrorCode;
import com.huawei.hms.maps.foundation.utils.RequestBodyUtil;
import com.huawei.hms.maps.foundation.utils.UrlUtils;
import com.huawei.hms.maps.utils.LogM;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Base of every map-service client. Its callers use three spellings for the same steps (name:
 * getTag/getClientName/getName; checks: checkRequest/checkParams/validateRequest and
 * checkArgument/checkCondition/checkParam; runners: newCall/execute/getRequestExecutor); each
 * spelling leads to the one implementation here. Requests go over HTTP to the address GRS gives.
 */
public abstract class BaseClient {

    /**
     * The three name methods chain down to the simple class name, unless a subclass overrides one
     * of them.
     */
    public String getTag() {
        return getClientName();
    }

    public String getClientName() {
        return getName();
    }

    public String getName() {
        return getClass().getSimpleName();
    }

    /**
     * The service name becomes part of the address suffix that buildServerUrl appends.
     */
    public String getServiceName() {
        return "hmsmap";
    }

    // ---- checks ----

    public void checkRequest(ClientRequest request) throws ClientException {
        validateRequest(request);
    }

    /**
     * Only an ApiRequest reaches checkParams; a plain ClientRequest passes unless a subclass
     * overrides this method.
     */
    public void validateRequest(ClientRequest request) throws ClientException {
        if (request instanceof ApiRequest) {
            checkParams((ApiRequest) request);
        }
    }

    /**
     * Empty by default, so every ApiRequest passes unless the client overrides this to call
     * checkArgument.
     */
    public void checkParams(ApiRequest apiRequest) throws ClientException {
    }

    /** Fails when the condition holds. */
    public void checkArgument(boolean failed, String message) throws ClientException {
        // The sense is inverted, so true means failure: checkArgument(path == null, "...") throws
        // ILLEGAL_ARGUMENT with httpCode -1.
        if (failed) {
            throw createException(ErrorCodes.ILLEGAL_ARGUMENT, message, -1, null);
        }
    }

    public void checkCondition(boolean failed, String message) throws ClientException {
        checkArgument(failed, message);
    }

    public void checkParam(boolean failed, String message) throws ClientException {
        checkArgument(failed, message);
    }

    public ClientException createException(ErrorCode errorCode, String message, int httpCode, Throwable cause) {
        return new ClientException(errorCode, message, httpCode, cause);
    }

    // ---- headers and address ----

    public void prepareHeaders(ClientRequest request) {
        // addHeader puts into a map, so running this twice overwrites the values instead of
        // duplicating them; null values are stored here but skipped when executeRequest copies the
        // headers to the connection.
        request.addHeader("Content-Type", "application/json; charset=UTF-8");
        request.addHeader("x-request-id", request.getRequestId());
        request.addHeader("appId", ContextDataCache.getAppId());
        request.addHeader("packageName", ContextDataCache.getPackageName());
        request.addHeader("sdkVersion", ContextDataCache.getSdkVersion());
        // The apiKey header is added only when a key is cached, so an empty key sends no header at
        // all rather than a blank one.
        if (!TextUtils.isEmpty(ContextDataCache.getApiKey())) {
            request.addHeader("apiKey", ContextDataCache.getApiKey());
        }
    }

    /**
     * The cast selects the ClientRequest overload; without it, the call would resolve to this same
     * method and recurse.
     */
    public void prepareHeaders(ApiRequest apiRequest) {
        prepareHeaders((ClientRequest) apiRequest);
    }

    public void buildUrl(ApiRequest apiRequest) throws ClientException, MalformedURLException {
        buildServerUrl(apiRequest);
    }

    /** Address of a ClientRequest; the ROOT address unless a client serves from another. */
    public void buildClientUrl(ClientRequest request) throws ClientException, MalformedURLException {
        buildServerUrl(request);
    }

    /**
     * Final, so every address comes from the GRS lookup; an empty lookup fails with ADDRESS_EMPTY
     * before any connection is opened.
     */
    final void buildServerUrl(ClientRequest request) throws ClientException, MalformedURLException {
        String address = GrsCache.queryServerAddress();
        if (TextUtils.isEmpty(address)) {
            throw createException(ErrorCodeConsts.ADDRESS_EMPTY, "Server Address from GRS is empty.", -1, null);
        }
        request.setUrl(new URL(address + UrlUtils.buildUrlSuffix(getServiceName(), request.getApiPath())));
    }

    /** Called once a request's work has run; clients that log downloads override it. */
    public void logDownload(ApiRequest apiRequest) {
    }

    /**
     * RequestTask calls this after the request's work; only an ApiRequest reaches logDownload.
     */
    final void afterCall(ClientRequest request) {
        if (request instanceof ApiRequest) {
            logDownload((ApiRequest) request);
        }
    }

    // ---- sending ----

    /** Checks, addresses and sends the request; any HTTP status comes back as a Response. */
    public Response executeRequest(ClientRequest request) throws ClientException {
        // The order matters. The checks run first, so an invalid request never triggers a GRS
        // lookup. The headers and the address must both be set before getUrl is read below.
        checkRequest(request);
        try {
            if (request instanceof ApiRequest) {
                prepareHeaders((ApiRequest) request);
                buildUrl((ApiRequest) request);
            } else {
                prepareHeaders(request);
                buildClientUrl(request);
            }
        } catch (MalformedURLException e) {
            // A malformed address is reported under the same ADDRESS_EMPTY code as a missing one.
            throw createException(ErrorCodeConsts.ADDRESS_EMPTY, "bad address: " + e.getMessage(), -1, e);
        }
        String url = request.getUrl();
        if (!request.getQueryParams().isEmpty()) {
            StringBuilder query = new StringBuilder();
            for (Map.Entry<String, String> e : request.getQueryParams().entrySet()) {
                // The first parameter is joined with "?", or with "&" if the address already holds
                // a query, and each later one with "&": path a?x=1 with k=v and m=n gives
                // a?x=1&k=v&m=n.
                query.append(query.length() == 0 ? (url.contains("?") ? "&" : "?") : "&");
                query.append(encode(e.getKey())).append('=').append(encode(e.getValue()));
            }
            url = url + query;
        }
        LogM.d(getTag(), request.getMethod().getValue() + " " + url);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(request.getConfig().getConnectTimeout());
            connection.setReadTimeout(request.getConfig().getReadTimeout());
            connection.setRequestMethod(request.getMethod().getValue());
            for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
                if (h.getValue() != null) {
                    connection.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            // Only POST writes a body; every other method sends just the headers and the query.
            if ("POST".equals(request.getMethod().getValue())) {
                connection.setDoOutput(true);
                byte[] body = RequestBodyUtil.toBodyString(request.getBody()).getBytes(StandardCharsets.UTF_8);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = connection.getResponseCode();
            // For status 400 and above the body comes from the error stream, which may be null, so
            // an error reply without a body yields zero bytes instead of an exception.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] bytes = in == null ? new byte[0] : readAll(in);
            Map<String, List<String>> headers = connection.getHeaderFields();
            // The bytes are fully read before the finally block disconnects, so the Response can
            // still be read after the connection closes.
            return new Response<>(code, headers == null ? Collections.emptyMap() : headers, new ResponseBody(bytes));
        } catch (SocketTimeoutException e) {
            // SocketTimeoutException is a subclass of IOException, so it must be caught first to
            // get ACCESS_TIMEOUT instead of NETWORK_ERROR.
            throw createException(ClientErrorCodes.ACCESS_TIMEOUT, "timeout: " + e.getMessage(), -1, e);
        } catch (IOException e) {
            throw createException(ClientErrorCodes.NETWORK_ERROR, "network: " + e.getMessage(), -1, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String encode(String s) {
        try {
            // A null key or value encodes as an empty string, and URLEncoder turns spaces into
            // "+"; UnsupportedEncodingException is an IOException, which is why the catch is
            // there.
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // The loop ends when read returns -1 at end of stream, and try-with-resources closes
            // the stream.
            while ((n = stream.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** The body of a 200 reply; any other status is a failure. */
    public byte[] readBody(Response response) throws ClientException {
        // Only 200 counts as success: a 204, for example, fails with REQUEST_FAILED and carries
        // 204 as its httpCode.
        if (response == null) {
            throw createException(ErrorCodes.RESPONSE_EMPTY, "no response", -1, null);
        }
        if (response.getCode() != 200) {
            throw createException(ClientErrorCodes.REQUEST_FAILED, "http " + response.getCode(), response.getCode(), null);
        }
        return ((ResponseBody) response.getBody()).bytes();
    }

    /**
     * Returns UTF-8 whatever charset the reply declares.
     */
    public Charset getCharset(Response response) {
        return StandardCharsets.UTF_8;
    }

    public void closeResponse(Response response) {
        if (response != null && response.getBody() instanceof ResponseBody) {
            ((ResponseBody) response.getBody()).close();
        }
    }

    /** Sends the request and reads the JSON reply into the DTO type. */
    public <T> T parseResponse(ApiRequest apiRequest, Class<T> type) throws ClientException {
        return execute(apiRequest, type);
    }

    /**
     * Unlike readBody, this does not check the HTTP status. A non-200 reply with a JSON body is
     * parsed like any other, and only an empty body fails, with RESPONSE_EMPTY carrying the
     * status.
     */
    public <T> T execute(ClientRequest request, Class<T> type) throws ClientException {
        Response response = null;
        try {
            response = executeRequest(request);
            byte[] bytes = ((ResponseBody) response.getBody()).bytes();
            if (bytes.length == 0) {
                throw createException(ErrorCodes.RESPONSE_EMPTY, "empty reply, http " + response.getCode(), response.getCode(), null);
            }
            T dto = RequestBodyUtil.fromJson(new JSONObject(new String(bytes, getCharset(response))), type);
            // For a BaseResponseDTO, the server's return code is mapped through ErrorCodeCache and
            // stored on the request, so a reply that parses can still record a failure code.
            if (dto instanceof com.huawei.hms.maps.foundation.dto.BaseResponseDTO) {
                request.setErrorCode(com.huawei.hms.maps.foundation.cache.ErrorCodeCache.getErrorCode(
                        ((com.huawei.hms.maps.foundation.dto.BaseResponseDTO) dto).getReturnCode()));
            }
            return dto;
        } catch (ClientException e) {
            request.setError(e.getErrorCode(), e);
            throw e;
        } catch (Exception e) {
            request.setError(ErrorCodeConsts.UNKNOWN_ERROR, e);
            throw createException(ErrorCodeConsts.UNKNOWN_ERROR, "bad reply: " + e.getMessage(), -1, e);
        } finally {
            // Runs on failure too; if executeRequest threw, response is null, and closeResponse
            // accepts that.
            closeResponse(response);
        }
    }

    // ---- runners ----

    public RequestTask newCall(ClientRequest request) {
        // newCall, execute(ApiRequest) and getRequestExecutor are interchangeable: each builds a
        // new RequestTask for this client and request, and nothing is sent until the task runs its
        // callback.
        return new RequestTask(this, request);
    }

    public RequestTask execute(ApiRequest apiRequest) {
        return new RequestTask(this, apiRequest);
    }

    public RequestTask getRequestExecutor(ClientRequest request) {
        return new RequestTask(this, request);
    }
}

/*
 * Carries one request from creation until its result is known. BaseClient reads the path, method
 * and timeouts from the RequestConfig, fills in the headers and the URL, and writes the outcome
 * back with setErrorCode or setError. The header and query maps keep insertion order, so both go
 * out in the order they were added. getLogInfo turns the request and its outcome into a log
 * record.
 */
package com.huawei.hms.maps.foundation.client;

import com.huawei.hms.maps.foundation.dto.BaseRequestDTO;
import com.huawei.hms.maps.foundation.dto.ErrorCode;
import com.huawei.hms.maps.foundation.dto.RequestConfig;
import com.huawei.hms.maps.foundation.logpush.dto.LogPushInfo;
import com.huawei.hms.maps.foundation.utils.RequestBodyUtil;
import com.huawei.hms.maps.foundation.utils.RequestIdUtil;

import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/** One call to a map service: its API, body, headers, query and, once sent, its result code. */
public class ClientRequest implements RequestInfo {
    private final RequestConfig config;
    private final Object body;
    private final String requestId;
    /**
     * Taken when the request is built, not when it is sent; this is the time the log record
     * carries.
     */
    private final long timestamp = System.currentTimeMillis();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> queryParams = new LinkedHashMap<>();
    private URL url;
    private ErrorCode errorCode;
    private Throwable error;

    public ClientRequest(RequestConfig config, Object body) {
        this.config = config;
        this.body = body;
        // When the body is a BaseRequestDTO the id comes from it, so the x-request-id header and
        // the body agree; otherwise a new id is made from the API name.
        this.requestId = body instanceof BaseRequestDTO
                ? ((BaseRequestDTO) body).getRequestId()
                : RequestIdUtil.createRequestId(config.getApiName());
    }

    public RequestConfig getConfig() {
        return config;
    }

    @Override
    public Object getBody() {
        return body;
    }

    public Object getRequestBody() {
        return body;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getApiPath() {
        return config.getPath();
    }

    /**
     * addHeader stores a null value, while setHeader removes the header; executeRequest skips null
     * values either way.
     */
    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    /** A null value removes the header. */
    public void setHeader(String name, String value) {
        if (value == null) {
            headers.remove(name);
        } else {
            headers.put(name, value);
        }
    }

    /**
     * Returns the live map, so any change the caller makes alters what gets sent.
     */
    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, String> getQueryParams() {
        return queryParams;
    }

    public void addQueryParam(String name, String value) {
        queryParams.put(name, value);
    }

    public void setUrl(URL url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        // Null until buildServerUrl sets the address.
        return url == null ? null : url.toString();
    }

    @Override
    public Method getMethod() {
        // Builds a new Method on every call, so compare methods by getValue, not by identity.
        return new Method(config.getMethod());
    }

    public void setErrorCode(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Replaces any code that setErrorCode stored earlier.
     */
    public void setError(ErrorCode errorCode, Throwable error) {
        this.errorCode = errorCode;
        this.error = error;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public Throwable getError() {
        return error;
    }

    public LogPushInfo getLogInfo() {
        // With no body, the log payload is the query parameter names, such as "[k, m]"; the code
        // is "" until a result is recorded.
        return new LogPushInfo(com.huawei.hms.maps.foundation.cache.ContextDataCache.getPackageName(),
                body == null ? String.valueOf(queryParams.keySet()) : RequestBodyUtil.toBodyString(body), timestamp,
                errorCode == null ? "" : errorCode.getCode());
    }
}

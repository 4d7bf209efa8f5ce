/*
 * Describes one API call as an immutable object made only through Builder, whose unset fields keep
 * the defaults POST and 5000 for each timeout. getPath does not fix the path at build time. It
 * reads the process-wide v2 switch on every call, so one config moves between its v1 and v2 path
 * whenever that switch flips.
 */
package com.huawei.hms.maps.foundation.dto;

import com.huawei.hms.maps.foundation.utils.ApiVersionUtils;

/** One map-service API: name, service, v1/v2 path, method and timeouts. */
public class RequestConfig {
    private final String apiName;
    private final String serviceName;
    private final String pathV1;
    private final String pathV2;
    private final String method;
    private final int connectTimeout;
    private final int readTimeout;

    /**
     * Package-private, so Builder.build is the only way in; it copies the builder's values, and
     * later setter calls on the builder do not reach this instance.
     */
    RequestConfig(Builder b) {
        this.apiName = b.apiName;
        this.serviceName = b.serviceName;
        this.pathV1 = b.pathV1;
        this.pathV2 = b.pathV2;
        this.method = b.method;
        this.connectTimeout = b.connectTimeout;
        this.readTimeout = b.readTimeout;
    }

    public String getApiName() {
        return apiName;
    }

    public String getServiceName() {
        return serviceName;
    }

    /**
     * If the selected path was never set on the builder, this returns null; the other path is not
     * used as a fallback.
     */
    public String getPath() {
        return ApiVersionUtils.isV2Enabled() ? pathV2 : pathV1;
    }

    public String getMethod() {
        return method;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public static class Builder {
        String apiName;
        String serviceName;
        String pathV1;
        String pathV2;
        /**
         * Defaults apply when the matching setter is not called: POST here, and 5000 for each
         * timeout below, in the milliseconds the setters take.
         */
        String method = "POST";
        int connectTimeout = 5000;
        int readTimeout = 5000;

        /**
         * Same as new Builder(); each call gives an independent builder.
         */
        public static Builder create() {
            return new Builder();
        }

        public Builder setApiName(String apiName) {
            this.apiName = apiName;
            return this;
        }

        public Builder setServiceName(String serviceName) {
            this.serviceName = serviceName;
            return this;
        }

        public Builder setPathV1(String path) {
            this.pathV1 = path;
            return this;
        }

        public Builder setPathV2(String path) {
            this.pathV2 = path;
            return this;
        }

        public Builder setMethod(String method) {
            this.method = method;
            return this;
        }

        public Builder setConnectTimeout(int ms) {
            this.connectTimeout = ms;
            return this;
        }

        public Builder setReadTimeout(int ms) {
            this.readTimeout = ms;
            return this;
        }

        /**
         * Nothing is validated, so unset names and paths stay null. Each call makes a new
         * snapshot, so one builder can produce several configs.
         */
        public RequestConfig build() {
            return new RequestConfig(this);
        }
    }
}

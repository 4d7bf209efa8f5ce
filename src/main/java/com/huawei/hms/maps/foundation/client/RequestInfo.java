package com.huawei.hms.maps.foundation.client;

/** What a signer needs from a request: address, method and body. */
public interface RequestInfo {
    String getUrl();

    Method getMethod();

    Object getBody();

    final class Method {
        private final String value;

        public Method(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}

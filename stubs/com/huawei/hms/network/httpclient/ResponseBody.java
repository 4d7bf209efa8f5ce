// Stand-in for the Huawei network kit's response body (com.huawei.hms.network.httpclient.ResponseBody).
package com.huawei.hms.network.httpclient;

import java.io.Closeable;

public class ResponseBody implements Closeable {
    private byte[] bytes;

    public ResponseBody(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] bytes() {
        return bytes == null ? new byte[0] : bytes;
    }

    @Override
    public void close() {
        bytes = null;
    }
}

/*
 * Runs a request's work on the calling thread and, in finally, calls the client's afterCall, so
 * logDownload runs whether the work returns or throws.
 */
package com.huawei.hms.maps.foundation.client;

import java.util.concurrent.Callable;

/** Runs one request's work on the calling thread and hands back its result. */
public class RequestTask {
    private final BaseClient client;
    private final ClientRequest request;

    public RequestTask(BaseClient client, ClientRequest request) {
        this.client = client;
        this.request = request;
    }

    public Object run(baa.bac callback) {
        try {
            return callback.call();
        } finally {
            client.afterCall(request);
        }
    }

    public Object process(baa.bac callback) {
        return run(callback);
    }

    /**
     * Checked exceptions from the Callable are wrapped in IllegalStateException, while runtime
     * exceptions pass through unchanged; run needs no wrapping because bac.call declares none.
     */
    public <T> T submit(Callable<T> callable) {
        try {
            return callable.call();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            client.afterCall(request);
        }
    }
}

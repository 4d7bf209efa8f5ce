package com.huawei.hms.maps.foundation.client;

/** Holder of the callback type a client's request task runs. */
public abstract class baa {
    /** The work of one request: sends it and turns the answer into the reply DTO. */
    public interface bac {
        Object call();
    }
}

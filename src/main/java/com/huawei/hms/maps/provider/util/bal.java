package com.huawei.hms.maps.provider.util;

/** A task body run by the app's TaskRunner kind 5, which nothing in the app creates. */
public interface bal {
    void a();
}

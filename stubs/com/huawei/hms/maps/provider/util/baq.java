// Stand-in for the Huawei map engine (com.huawei.hms.maps.provider.util.baq): a task body run by the
// app's TaskRunner kind 6, which nothing in the app creates.
package com.huawei.hms.maps.provider.util;

public interface baq {
    void a();
}

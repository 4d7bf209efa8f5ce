// Stand-in for the Huawei map engine (com.huawei.hms.maps.provider.util.bal): a task body run by the
// app's TaskRunner kind 5, which nothing in the app creates.
package com.huawei.hms.maps.provider.util;

public interface bal {
    void a();
}

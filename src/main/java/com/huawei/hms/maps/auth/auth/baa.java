package com.huawei.hms.maps.auth.auth;

import com.huawei.hms.maps.foundation.client.bad;

/** Sends an auth request for a client; only named by a GeofenceHandler branch that nothing creates. */
public interface baa {
    Object a(bad client, String request);
}

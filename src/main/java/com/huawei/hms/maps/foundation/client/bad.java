package com.huawei.hms.maps.foundation.client;

/** The client a request task belongs to; only named by the app's GeofenceHandler branches, which nothing creates. */
public class bad {
}

package com.huawei.hms.maps.adv.model;

/** A lane point with its index along the segment. */
public class LaneSegmentLatLng {
    public final double lat;
    public final double lng;
    public final float index;

    public LaneSegmentLatLng(double lat, double lng, float index) {
        this.lat = lat;
        this.lng = lng;
        this.index = index;
    }
}

package com.huawei.hms.maps;

import com.huawei.hms.maps.model.animation.Animation;
import com.huawei.map.mapapi.model.LatLng;

/** Moves a marker to a target position. */
public class MarkerTranslateAnimation extends Animation {
    public final LatLng target;

    public MarkerTranslateAnimation(LatLng target) {
        this.target = target;
    }
}

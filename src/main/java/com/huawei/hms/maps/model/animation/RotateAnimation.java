/*
 * Animation that stores fixed start and end rotation values in final fields, without range checks.
 */
package com.huawei.hms.maps.model.animation;

public class RotateAnimation extends Animation {
    public final float fromDegree;
    public final float toDegree;

    public RotateAnimation(float fromDegree, float toDegree) {
        this.fromDegree = fromDegree;
        this.toDegree = toDegree;
    }
}

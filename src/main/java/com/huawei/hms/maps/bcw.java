package com.huawei.hms.maps;

import com.huawei.map.mapapi.model.LatLng;

import java.util.ArrayList;

/** The engine's guide-arrow description, built from GuideArrowOptions. */
public class bcw {
    public float angle;
    public int arrowType;
    public float fenceGap;
    public float height;
    public int fenceType;
    public ArrayList fencePoints = new ArrayList();
    public LatLng position;
    private boolean gapSet;

    public bcw a(float angle) { this.angle = angle; return this; }
    public bcw a(int arrowType) { this.arrowType = arrowType; return this; }

    /** The first value is the fence gap, the second the arrow height (the order the builder uses). */
    public bcw b(float value) {
        if (!gapSet) {
            fenceGap = value;
            gapSet = true;
        } else {
            height = value;
        }
        return this;
    }

    public bcw a(ArrayList points) { this.fencePoints = points; return this; }
    public bcw c(int fenceType) { this.fenceType = fenceType; return this; }
    public bcw a(LatLng position) { this.position = position; return this; }
}

/*
 * Builds a guide arrow by chaining: each setter stores its value and returns this, and each getter
 * returns what is stored. Unset numbers read 0 and pos reads null.
 */
package com.huawei.hms.maps.adv.model;

import com.huawei.hms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** A navigation guide arrow: position, angle, type, height and its fence. */
public class GuideArrowOptions {
    private LatLng pos;
    private float angle;
    private int arrowType;
    private float height;
    private float fenceGap;
    private int fenceType;
    private List<LatLng> fencePos = new ArrayList<>();

    public GuideArrowOptions pos(LatLng v) { pos = v; return this; }
    public GuideArrowOptions angle(float v) { angle = v; return this; }
    public GuideArrowOptions arrowType(int v) { arrowType = v; return this; }
    public GuideArrowOptions height(float v) { height = v; return this; }
    public GuideArrowOptions fenceGap(float v) { fenceGap = v; return this; }
    public GuideArrowOptions fenceType(int v) { fenceType = v; return this; }
    /**
     * Keeps the caller's list itself, so later changes to it show through getFencePos; null
     * replaces the default empty list.
     */
    public GuideArrowOptions fencePos(List<LatLng> v) { fencePos = v; return this; }

    public LatLng getPos() { return pos; }
    public float getAngle() { return angle; }
    public int getArrowType() { return arrowType; }
    public float getHeight() { return height; }
    public float getFenceGap() { return fenceGap; }
    public int getFenceType() { return fenceType; }
    public List<LatLng> getFencePos() { return fencePos; }
}

// Stand-in for the native map engine's lane segment (com.huawei.map.mapapi.model.LaneSegment):
// keeps the lane data it is given.
package com.huawei.map.mapapi.model;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Chained setters store what the getters return, lane amounts as copies and lists live. addPoint
 * casts each pair to a LatLng and a Float, throwing ClassCastException otherwise.
 */
public class LaneSegment {
    private int entranceOrExit;
    private int roadType;
    private String linkId;
    private final int[] laneAmount = new int[2];
    private final int[] laneAmount4K = new int[2];
    private final List<LatLng> points = new ArrayList<>();
    private final List<Float> indexes = new ArrayList<>();
    private final List<Integer> laneNumbers = new ArrayList<>();

    public LaneSegment entranceOrExit(int v) { entranceOrExit = v; return this; }
    public LaneSegment roadType(int v) { roadType = v; return this; }
    public LaneSegment linkId(String v) { linkId = v; return this; }
    public LaneSegment laneAmount(int a, int b) { laneAmount[0] = a; laneAmount[1] = b; return this; }
    public LaneSegment laneAmount4K(int a, int b) { laneAmount4K[0] = a; laneAmount4K[1] = b; return this; }

    @SuppressWarnings("unchecked")
    public LaneSegment addPoint(Pair[] pairs) {
        for (Pair p : pairs) {
            points.add((LatLng) p.first);
            indexes.add((Float) p.second);
        }
        return this;
    }

    public LaneSegment addLaneNumbers(Integer[] numbers) {
        laneNumbers.addAll(Arrays.asList(numbers));
        return this;
    }

    public int getEntranceOrExit() { return entranceOrExit; }
    public int getRoadType() { return roadType; }
    public String getLinkId() { return linkId; }
    public int[] getLaneAmount() { return laneAmount.clone(); }
    public int[] getLaneAmount4K() { return laneAmount4K.clone(); }
    public List<LatLng> getPoints() { return points; }
    public List<Float> getIndexes() { return indexes; }
    public List<Integer> getLaneNumbers() { return laneNumbers; }
}

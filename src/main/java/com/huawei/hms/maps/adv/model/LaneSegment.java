/*
 * Builds a lane segment by chaining. Lane amounts live in fixed two-element arrays handed out as
 * copies, while points, their indexes and lane numbers grow in lists that the getters return live.
 * addPoint appends each point with its position as a float index, so points and indexes keep equal
 * length when only addPoint adds to them.
 */
package com.huawei.hms.maps.adv.model;

import com.huawei.hms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A navigation lane segment of the SDK's model; points carry their order number as index. */
public class LaneSegment {
    private int entranceOrExit;
    private int roadType;
    private String linkId;
    private final int[] laneAmount = new int[2];
    private final int[] laneAmount4K = new int[2];
    private final List<LatLng> points = new ArrayList<>();
    private final List<Float> indexes = new ArrayList<>();
    private final List<Integer> laneNums = new ArrayList<>();

    public LaneSegment entranceOrExit(int v) { entranceOrExit = v; return this; }
    public LaneSegment roadType(int v) { roadType = v; return this; }
    public LaneSegment linkId(String v) { linkId = v; return this; }
    /**
     * Each call overwrites both slots; the arrays never grow.
     */
    public LaneSegment laneAmount(int a, int b) { laneAmount[0] = a; laneAmount[1] = b; return this; }
    public LaneSegment laneAmount4K(int a, int b) { laneAmount4K[0] = a; laneAmount4K[1] = b; return this; }

    public LaneSegment addPoint(LatLng... latLngs) {
        for (LatLng p : latLngs) {
            // The index is read before the add, so it is the point's zero-based position: three
            // points on an empty segment get 0.0, 1.0 and 2.0, and a later single point gets 3.0.
            indexes.add((float) points.size());
            points.add(p);
        }
        return this;
    }

    public LaneSegment addLaneNumbers(Integer... numbers) {
        // Null entries in the array are kept as elements.
        laneNums.addAll(Arrays.asList(numbers));
        return this;
    }

    public int getEntranceOrExit() { return entranceOrExit; }
    public int getRoadType() { return roadType; }
    public String getLinkId() { return linkId; }
    /**
     * Returns a copy, so changing it leaves the stored amounts as they are.
     */
    public int[] getLaneAmount() { return laneAmount.clone(); }
    public int[] getLaneAmount4K() { return laneAmount4K.clone(); }
    /**
     * Returns the stored list; adding to it directly bypasses addPoint and leaves indexes shorter
     * than points.
     */
    public List<LatLng> getPoints() { return points; }
    public List<Float> getIndexes() { return indexes; }
    public List<Integer> getLaneNums() { return laneNums; }
}

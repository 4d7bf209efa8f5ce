/*
 * Static converters between guide-arrow and lane-segment models of the adv and mapapi packages,
 * passing coordinates through bab. Each list method builds a new list and walks the input in
 * order; d and the list overload of a convert LaneSegment in opposite directions, and the
 * single-point overloads of a turn a null input into a NaN coordinate instead of failing.
 */
package com.huawei.hms.maps.provider.utils;

import android.util.Pair;

import com.huawei.hms.maps.adv.model.GuideArrowOptions;
import com.huawei.hms.maps.adv.model.LaneSegmentLatLng;
import com.huawei.hms.maps.bcw;
import com.huawei.map.mapapi.model.LaneSegment;
import com.huawei.map.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public abstract class baa {

    /**
     * Returns null for null options; otherwise each option getter feeds one of bcw's chained
     * methods, with the fence positions and the position passed through bab first.
     */
    public static bcw a(GuideArrowOptions options) {
        if (options == null) {
            return null;
        }

        return new bcw()
                .a(options.getAngle())
                .a(options.getArrowType())
                .b(options.getFenceGap())
                .a((ArrayList) com.huawei.hms.maps.provider.util.bab.d(options.getFencePos()))
                .c(options.getFenceType())
                .b(options.getHeight())
                .a(com.huawei.hms.maps.provider.util.bab.a(options.getPos()));
    }


    /**
     * One result per input element, in order, each element cast to List and handed to bab.c; a
     * null list throws NullPointerException from the loop.
     */
    public static List b(List segments) {
        List segs = new ArrayList<>();

        for (Object seg : segments) {
            segs.add(com.huawei.hms.maps.provider.util.bab.c((List) seg));
        }

        return segs;
    }


    /**
     * Each element must be a Pair whose first value is a mapapi LatLng; only that value goes
     * through bab.a, and the Float is carried over unchanged.
     */
    public static List c(List pairedPoints) {
        List paired = new ArrayList<>();
        for (Object o : pairedPoints) {
            Pair<LatLng, Float> item = (Pair<LatLng, Float>) o;
            paired.add(
                    new Pair<>(
                            com.huawei.hms.maps.provider.util.bab.a(item.first),
                            item.second
                    )
            );
        }
        return paired;
    }


    public static List d(List segments) {
        List segs = new ArrayList<>();

        for (Object seg : segments) {
            com.huawei.hms.maps.adv.model.LaneSegment laneSegment =
                    new com.huawei.hms.maps.adv.model.LaneSegment()
                            .entranceOrExit(((LaneSegment) seg).getEntranceOrExit())
                            .roadType(((LaneSegment) seg).getRoadType())
                            .linkId(((LaneSegment) seg).getLinkId());
            // Only the first two lane-amount entries are copied, so the source array must hold at
            // least two values or this throws ArrayIndexOutOfBoundsException.
            laneSegment.laneAmount(((LaneSegment) seg).getLaneAmount()[0], ((LaneSegment) seg).getLaneAmount()[1]);

            laneSegment.addPoint((com.huawei.hms.maps.model.LatLng[]) com.huawei.hms.maps.provider.util.bab.c(((LaneSegment) seg).getPoints()).toArray(new com.huawei.hms.maps.model.LatLng[0]));
            laneSegment.addLaneNumbers(((LaneSegment) seg).getLaneNumbers().toArray(new Integer[0]));
            segs.add(laneSegment);
        }

        return segs;
    }


    /**
     * Converts adv segments back to mapapi LaneSegment; unlike d, linkId is copied only when
     * non-null, and the 4K lane amounts are copied too.
     */
    public static List a(List advSegments) {
        List segs = new ArrayList<>();

        for (Object seg : advSegments) {
            LaneSegment laneSegment = new LaneSegment()
                    .entranceOrExit(((com.huawei.hms.maps.adv.model.LaneSegment) seg).getEntranceOrExit())
                    .roadType(((com.huawei.hms.maps.adv.model.LaneSegment) seg).getRoadType());
            if (((com.huawei.hms.maps.adv.model.LaneSegment) seg).getLinkId() != null) {
                laneSegment.linkId(((com.huawei.hms.maps.adv.model.LaneSegment) seg).getLinkId());
            }
            laneSegment.laneAmount(((com.huawei.hms.maps.adv.model.LaneSegment) seg).getLaneAmount()[0], ((com.huawei.hms.maps.adv.model.LaneSegment) seg).getLaneAmount()[1]);
            laneSegment.laneAmount4K(((com.huawei.hms.maps.adv.model.LaneSegment) seg).getLaneAmount4K()[0], ((com.huawei.hms.maps.adv.model.LaneSegment) seg).getLaneAmount4K()[1]);


            // Points and indexes are joined by position, point i with index i: three points with
            // indexes 0.0, 0.5 and 1.0 give three pairs, while three points with two indexes end
            // the loop and the result holds only the segments before this one.
            List<LatLng> points = com.huawei.hms.maps.provider.util.bab.d(((com.huawei.hms.maps.adv.model.LaneSegment) seg).getPoints());
            List<Float> indexes = ((com.huawei.hms.maps.adv.model.LaneSegment) seg).getIndexes();
            // Stop converting at the first segment whose points and indexes do not line up
            if (points.size() != indexes.size()) {
                break;
            }
            List<Pair<LatLng, Float>> pairedList = new ArrayList<>();
            for (int i = 0; i < indexes.size(); i++) {
                pairedList.add(new Pair<>(points.get(i), indexes.get(i)));
            }
            laneSegment.addPoint(pairedList.toArray(new Pair[0]));
            laneSegment.addLaneNumbers(((com.huawei.hms.maps.adv.model.LaneSegment) seg).getLaneNums().toArray(new Integer[0]));

            segs.add(laneSegment);
        }

        return segs;
    }


    public static com.huawei.hms.maps.model.LatLng a(LaneSegmentLatLng laneSegmentLatLng) {
        com.huawei.hms.maps.model.LatLng latLng;

        // A null input gives a LatLng of NaN, NaN rather than null, so callers always get an
        // object back.
        if (laneSegmentLatLng == null) {
            latLng = new com.huawei.hms.maps.model.LatLng(Double.NaN, Double.NaN);
        } else {
            latLng = new com.huawei.hms.maps.model.LatLng(laneSegmentLatLng.lat, laneSegmentLatLng.lng);
        }

        return latLng;
    }


    public static LaneSegmentLatLng a(com.huawei.hms.maps.model.LatLng latLng, float index) {
        LaneSegmentLatLng laneSegmentLatLng;

        // The index is kept even for a null latLng; only the coordinates become NaN.
        if (latLng == null) {
            laneSegmentLatLng = new LaneSegmentLatLng(Double.NaN, Double.NaN, index);
        } else {
            laneSegmentLatLng = new LaneSegmentLatLng(latLng.latitude, latLng.longitude, index);
        }

        return laneSegmentLatLng;
    }
}

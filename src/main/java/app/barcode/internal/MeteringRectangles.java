/*
 * Converts normalized metering points into camera2 metering rectangles on the sensor crop region.
 * The PointProjector adjusts each point in the unit square for rotation. The point is remapped
 * when the output aspect ratio differs from the crop region's, then centred in a box 15% of the
 * crop width and height. The box is clamped inside the crop region and given maximum weight. At
 * most maxNumRegions rectangles are returned, in input order.
 */
package app.barcode.internal;

import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Rational;

import app.imaging.MeteringPoint;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import projection.PointProjector;
import util.RangeClamp;

import java.util.ArrayList;
import java.util.List;

public abstract class MeteringRectangles {

    /** Maps normalized metering points to weighted rectangles clamped to the crop region. */
    public static List computeMeteringRectangles(List points, int maxNumRegions, Rect cropSensorRegion, Rational aspectRatio, int clockwiseRotationDegree, PointProjector calibrator) {
        // No points, or a zero region limit, returns an empty list without calling the projector.
        if (points.isEmpty() || maxNumRegions == 0) {
            return CollectionsKt.emptyList();
        }
        List<MeteringRectangle> rectangles = new ArrayList<>();
        Rational sensorRatio = new Rational(cropSensorRegion.width(), cropSensorRegion.height());
        for (MeteringPoint pt : (List<MeteringPoint>) points) {
            // Stops once the limit is reached; points that were skipped do not count toward it.
            if (rectangles.size() >= maxNumRegions) {
                break;
            }
            // Points outside the unit square are dropped rather than clamped.
            if (pt.x < 0.0F || pt.x > 1.0F || pt.y < 0.0F || pt.y > 1.0F) {
                continue;
            }
            PointF calibratedPt = calibrator.project(pt, clockwiseRotationDegree);
            if (!Intrinsics.areEqual(aspectRatio, sensorRatio)) {
                // When the output is wider than the crop region, y is squeezed into a central band
                // of the crop height. For example, 16:9 on a 4:3 crop gives scaleY 1.333, so y = 0
                // maps to 0.125 and y = 1 maps to 0.875.
                if (aspectRatio.compareTo(sensorRatio) > 0) {
                    PointF temp = new PointF(calibratedPt.x, calibratedPt.y);
                    float scaleY = (float) (aspectRatio.doubleValue() / sensorRatio.doubleValue());
                    temp.y = 1.0F / scaleY * ((float) ((scaleY - 1.0) / 2) + temp.y);
                    calibratedPt = temp;
                } else {
                    // When the output is narrower, x is squeezed the same way. For example, 4:3
                    // output on a 16:9 crop maps x from 0 to 1 onto 0.125 to 0.875.
                    PointF temp = new PointF(calibratedPt.x, calibratedPt.y);
                    float scaleX = (float) (sensorRatio.doubleValue() / aspectRatio.doubleValue());
                    temp.x = 1.0F / scaleX * ((float) ((scaleX - 1.0) / 2) + temp.x);
                    calibratedPt = temp;
                }
            }
            // Scales normalized coordinates to sensor pixels offset by the crop origin; the int
            // cast truncates toward zero.
            int focusX = (int) (cropSensorRegion.left + calibratedPt.x * cropSensorRegion.width());
            int focusY = (int) (cropSensorRegion.top + calibratedPt.y * cropSensorRegion.height());
            // Half extents of a box 15% of the crop size. For example, a 4000x3000 crop gives
            // halves of 300 and 225, a 600x450 box.
            int halfT = (int) (0.15F * cropSensorRegion.width()) / 2;
            int halfH = (int) (0.15F * cropSensorRegion.height()) / 2;
            Rect rect = new Rect(focusX - halfT, focusY - halfH, focusX + halfT, focusY + halfH);
            // Each edge is clamped on its own, so a box near the crop border shrinks instead of
            // shifting inward.
            rect.left = RangeClamp.clamp(rect.left, cropSensorRegion.left, cropSensorRegion.right);
            rect.right = RangeClamp.clamp(rect.right, cropSensorRegion.left, cropSensorRegion.right);
            rect.top = RangeClamp.clamp(rect.top, cropSensorRegion.top, cropSensorRegion.bottom);
            rect.bottom = RangeClamp.clamp(rect.bottom, cropSensorRegion.top, cropSensorRegion.bottom);
            rectangles.add(new MeteringRectangle(rect, MeteringRectangle.METERING_WEIGHT_MAX));
        }
        return rectangles;
    }
}

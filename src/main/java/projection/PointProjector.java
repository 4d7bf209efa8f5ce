package projection;

import android.graphics.PointF;

import app.imaging.MeteringPoint;

/** Maps a normalized point to sensor orientation by rotating it clockwise by 0, 90, 180 or 270 degrees. */
public class PointProjector {
    public PointF project(MeteringPoint point, int degrees) {
        switch (((degrees % 360) + 360) % 360) {
            case 90:
                return new PointF(1f - point.y, point.x);
            case 180:
                return new PointF(1f - point.x, 1f - point.y);
            case 270:
                return new PointF(point.y, 1f - point.x);
            default:
                return new PointF(point.x, point.y);
        }
    }
}

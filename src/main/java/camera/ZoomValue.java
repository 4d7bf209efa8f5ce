/*
 * Holds a zoom ratio together with its minimum and maximum bounds, and compares instances as plain
 * values.
 */
package camera;

public final class ZoomValue {
    /**
     * Mutable, and ignored by equals, hashCode and toString, so changing it never changes equality
     * or the hash.
     */
    public Float extra;
    public final float maxZoomRatio;
    public final float minZoomRatio;
    public final float zoomRatio;

    public ZoomValue(float zoomRatio, float minZoomRatio, float maxZoomRatio) {
        this.zoomRatio = zoomRatio;
        this.minZoomRatio = minZoomRatio;
        this.maxZoomRatio = maxZoomRatio;
    }

    public final float getZoomRatio() {
        return this.zoomRatio;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ZoomValue)) {
            return false;
        }
        ZoomValue zoomValue = (ZoomValue) obj;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        if (Float.compare(this.zoomRatio, zoomValue.zoomRatio) != 0) {
            return false;
        }
        if (Float.compare(this.minZoomRatio, zoomValue.minZoomRatio) != 0) {
            return false;
        }
        return Float.compare(this.maxZoomRatio, zoomValue.maxZoomRatio) == 0;
    }

    @Override
    public final int hashCode() {
        // Equivalent to (hash(zoomRatio) * 31 + hash(minZoomRatio)) * 31 + hash(maxZoomRatio).
        return Float.hashCode(this.maxZoomRatio) + ((Float.hashCode(this.minZoomRatio) + (Float.hashCode(this.zoomRatio) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "ZoomValue(zoomRatio=" + this.zoomRatio + ", minZoomRatio=" + this.minZoomRatio + ", maxZoomRatio=" + this.maxZoomRatio + ")";
    }
}

/*
 * Immutable value that pairs a resolution Size with a crop Rect and a rotation in degrees. It is
 * compared and hashed field by field.
 */
package app.imaging;

import android.graphics.Rect;
import android.util.Size;

public final class ResolutionInfo {
    public final Rect cropRect;
    public final int rotationDegrees;
    public final Size size;

    /**
     * Nothing is null-checked, so a null size or crop rect makes equals and hashCode throw.
     */
    public ResolutionInfo(Size resolution, Rect cropRect, int rotationDegrees) {
        this.size = resolution;
        this.cropRect = cropRect;
        this.rotationDegrees = rotationDegrees;
    }

    public String toString() {
        return "ResolutionInfoInternal{resolution=" + this.size + ", cropRect=" + this.cropRect + ", rotationDegrees=" + this.rotationDegrees + "}";
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ResolutionInfo)) {
            return false;
        }
        ResolutionInfo resolutionInfo = (ResolutionInfo) other;
        return this.size.equals(resolutionInfo.size) && this.cropRect.equals(resolutionInfo.cropRect) && this.rotationDegrees == resolutionInfo.rotationDegrees;
    }

    public int hashCode() {
        // Mixes the same three fields that equals compares, with a multiply-by-1000003 and XOR, so
        // equal objects hash equal.
        return ((((this.size.hashCode() ^ 1000003) * 1000003) ^ this.cropRect.hashCode()) * 1000003) ^ this.rotationDegrees;
    }
}

/*
 * Holds the metadata of one image: tag bundle, timestamp, rotation, sensor-to-buffer matrix and
 * flash state. Equality and hashing are value-based, so two instances built from equal fields
 * compare equal and hash the same, which lets them serve as map keys.
 */
package app.imaging;

import android.graphics.Matrix;

import app.capture.NumberUtils;

public final class ImmutableImageInfo implements ImageInfo {
    public final int flashState;
    public final int rotationDegrees;
    /**
     * Stored by reference as passed in, so later changes to the Matrix show through this object
     * and can change its hash.
     */
    public final Matrix sensorToBufferMatrix;
    public final NumberUtils tagBundle;
    public final long timestamp;

    /**
     * Only tagBundle is null-checked. The matrix is stored as given and is dereferenced by equals
     * and hashCode.
     */
    public ImmutableImageInfo(NumberUtils tagBundle, long timestamp, int rotationDegrees, Matrix sensorToBufferMatrix, int flashState) {
        if (tagBundle != null) {
            this.tagBundle = tagBundle;
            this.timestamp = timestamp;
            this.rotationDegrees = rotationDegrees;
            this.sensorToBufferMatrix = sensorToBufferMatrix;
            this.flashState = flashState;
            return;
        }
        throw new NullPointerException("Null tagBundle");
    }

    @Override
    public NumberUtils getTagBundle() {
        return this.tagBundle;
    }

    @Override
    public int getFlashState() {
        return this.flashState;
    }

    @Override
    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public int getRotationDegrees() {
        return this.rotationDegrees;
    }

    public String toString() {
        return "ImmutableImageInfo{tagBundle=" + this.tagBundle + ", timestamp=" + this.timestamp + ", rotationDegrees=" + this.rotationDegrees + ", sensorToBufferTransformMatrix=" + this.sensorToBufferMatrix + ", flashState=" + this.flashState + "}";
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ImmutableImageInfo)) {
            return false;
        }
        ImmutableImageInfo immutableImageInfo = (ImmutableImageInfo) other;
        // Compares all five fields. Four are read through the getters, and the matrix is read from
        // the cast field.
        return this.tagBundle.equals(immutableImageInfo.getTagBundle()) && this.timestamp == immutableImageInfo.getTimestamp() && this.rotationDegrees == immutableImageInfo.getRotationDegrees() && this.sensorToBufferMatrix.equals(((ImmutableImageInfo) other).sensorToBufferMatrix) && this.flashState == immutableImageInfo.getFlashState();
    }

    public int hashCode() {
        long j = this.timestamp;
        // Folds each field in by multiplying by 1000003 and XORing. The long timestamp is reduced
        // to an int by XORing its high and low 32 bits, as Long.hashCode does.
        return ((((((((this.tagBundle.hashCode() ^ 1000003) * 1000003) ^ ((int) (j ^ (j >>> 32)))) * 1000003) ^ this.rotationDegrees) * 1000003) ^ this.sensorToBufferMatrix.hashCode()) * 1000003) ^ this.flashState;
    }
}

/*
 * Identifies a camera by its id alone: instances come only from create, and equals, hashCode and
 * toString use just the id, so characteristics and info never affect equality.
 */
package camerautil;

import core.CameraEntry;

import java.util.Objects;

/** A camera identified by its id; equal when the ids are. */
public final class CameraIdEntry implements CameraEntry {
    public final String cameraId;
    public final Object characteristics;
    public final Object info;

    private CameraIdEntry(String cameraId, Object characteristics, Object info) {
        this.cameraId = cameraId;
        this.characteristics = characteristics;
        this.info = info;
    }

    public static CameraIdEntry create(String cameraId, Object characteristics, Object info) {
        return new CameraIdEntry(cameraId, characteristics, info);
    }

    @Override
    public String getCameraId() {
        return cameraId;
    }

    @Override
    public boolean equals(Object obj) {
        // Two entries with id "0" but different characteristics are equal; Objects.equals also
        // treats two null ids as equal.
        return obj instanceof CameraIdEntry && Objects.equals(cameraId, ((CameraIdEntry) obj).cameraId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(cameraId);
    }

    @Override
    public String toString() {
        return "Camera(" + cameraId + ")";
    }
}

// Stand-in for Filament's LightManager (com.google.android.filament): keeps each light's intensity and
// direction by instance; the instance of an entity is the entity id.
package com.google.android.filament;

import java.util.HashMap;
import java.util.Map;

public class LightManager {
    private final Map<Integer, Float> intensities = new HashMap<>();
    private final Map<Integer, float[]> directions = new HashMap<>();

    public int getInstance(int entity) {
        return entity;
    }

    public void setIntensity(int instance, float intensity) {
        intensities.put(instance, intensity);
    }

    public float getIntensity(int instance) {
        Float value = intensities.get(instance);
        return value == null ? 0f : value;
    }

    public void setDirection(int instance, float x, float y, float z) {
        directions.put(instance, new float[]{x, y, z});
    }

    public void getDirection(int instance, float[] out) {
        float[] d = directions.get(instance);
        if (d != null) {
            System.arraycopy(d, 0, out, 0, 3);
        }
    }
}

// Stand-in for Filament's RenderableManager (com.google.android.filament): keeps the shadow and
// culling flags of each renderable by instance; the instance of an entity is the entity id.
package com.google.android.filament;

import java.util.HashMap;
import java.util.Map;

public class RenderableManager {
    private final Map<Integer, boolean[]> flags = new HashMap<>();

    public int getInstance(int entity) {
        return entity;
    }

    private boolean[] of(int instance) {
        return flags.computeIfAbsent(instance, k -> new boolean[]{true, true, true});
    }

    public void setCastShadows(int instance, boolean enabled) {
        of(instance)[0] = enabled;
    }

    public void setReceiveShadows(int instance, boolean enabled) {
        of(instance)[1] = enabled;
    }

    public void setCulling(int instance, boolean enabled) {
        of(instance)[2] = enabled;
    }

    public boolean isShadowCaster(int instance) {
        return of(instance)[0];
    }

    public boolean isShadowReceiver(int instance) {
        return of(instance)[1];
    }

    public boolean isCulling(int instance) {
        return of(instance)[2];
    }
}

// Stand-in for Filament's Engine (com.google.android.filament, native renderer; no native code here).
package com.google.android.filament;

/** Holds the managers the app talks to; entities are plain int ids handed out by create(). */
public class Engine {
    private final LightManager lightManager = new LightManager();
    private final RenderableManager renderableManager = new RenderableManager();
    private int nextEntity = 1;

    public LightManager getLightManager() {
        return lightManager;
    }

    public RenderableManager getRenderableManager() {
        return renderableManager;
    }

    /** Makes a new entity id. */
    public synchronized int createEntity() {
        return nextEntity++;
    }
}

// Stand-in for Filament's gltfio FilamentInstance (com.google.android.filament.gltfio): a loaded model
// instance; keeps its engine, root entity, renderable entities and the model bytes it came from.
package com.google.android.filament.gltfio;

import com.google.android.filament.Engine;

public class FilamentInstance {
    private final Engine engine;
    private final int root;
    private final int[] renderables;
    private final int byteCount;

    public FilamentInstance(Engine engine, int root, int[] renderables, int byteCount) {
        this.engine = engine;
        this.root = root;
        this.renderables = renderables;
        this.byteCount = byteCount;
    }

    public Engine getEngine() {
        return engine;
    }

    public int getRoot() {
        return root;
    }

    public int[] getRenderableEntities() {
        return renderables;
    }

    public int getByteCount() {
        return byteCount;
    }
}

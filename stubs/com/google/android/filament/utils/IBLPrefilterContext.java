// Stand-in for Filament's IBLPrefilterContext (com.google.android.filament.utils): the image-based
// lighting prefilter context and its two helpers, holding the engine / context they were made for.
package com.google.android.filament.utils;

import com.google.android.filament.Engine;

public class IBLPrefilterContext {
    public final Engine engine;

    public IBLPrefilterContext(Engine engine) {
        this.engine = engine;
    }

    public static class EquirectangularToCubemap {
        public final IBLPrefilterContext context;

        public EquirectangularToCubemap(IBLPrefilterContext context) {
            this.context = context;
        }
    }

    public static class SpecularFilter {
        public final IBLPrefilterContext context;

        public SpecularFilter(IBLPrefilterContext context) {
            this.context = context;
        }
    }
}

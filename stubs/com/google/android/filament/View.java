// Stand-in for Filament's View (com.google.android.filament): records the settings it is given.
package com.google.android.filament;

/**
 * Only stores settings; Filament's View forwards them to native code.
 */
public class View {
    public enum BlendMode { OPAQUE, TRANSLUCENT }

    private BlendMode blendMode = BlendMode.OPAQUE;
    private boolean postProcessingEnabled = true;

    public void setBlendMode(BlendMode mode) {
        blendMode = mode;
    }

    public BlendMode getBlendMode() {
        return blendMode;
    }

    public void setPostProcessingEnabled(boolean enabled) {
        postProcessingEnabled = enabled;
    }

    public boolean isPostProcessingEnabled() {
        return postProcessingEnabled;
    }
}

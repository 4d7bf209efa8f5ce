/*
 * Turns an icon into a Result for the engine: loadIcon asks the controller to create an engine
 * icon from the bitmap and reports the bitmap size with the returned pointer. loadFallbackIcon
 * runs the same path on a newly drawn default icon.
 */
package com.huawei.hms.maps;

import android.graphics.drawable.Drawable;

import com.huawei.map.MapController;

/** Hands marker icons to the engine. */
public abstract class IconLoader {
    /**
     * One load outcome: success flag, icon size in bitmap pixels and the engine handle from
     * createIcon, which is 0 on failure.
     */
    public static final class Result {
        public final boolean succeeded;
        public final float width;
        public final float height;
        public final long pointer;

        Result(boolean succeeded, float width, float height, long pointer) {
            this.succeeded = succeeded;
            this.width = width;
            this.height = height;
            this.pointer = pointer;
        }
    }

    public static Result loadIcon(IconDescriptor icon, MapController controller, int index) {
        // Any missing input gives a failed Result with zero size and pointer, and createIcon is
        // not called.
        if (icon == null || icon.getBitmap() == null || controller == null) {
            return new Result(false, 0, 0, 0);
        }
        long pointer = controller.createIcon(icon.getBitmap());
        // Size is in pixels, e.g. 48 by 48 for the default icon.
        return new Result(true, icon.getBitmap().getWidth(), icon.getBitmap().getHeight(), pointer);
    }

    /** The default icon in place of one that could not be loaded. */
    public static Result loadFallbackIcon(IconDescriptor icon, MapController controller, int index) {
        // The default bitmap is drawn anew each call, so this fails only when controller is null.
        return loadIcon(IconDescriptorFactory.getDefaultIcon(), controller, index);
    }

    public static Drawable createBackground(Drawable background, Drawable fallback) {
        return background != null ? background : fallback;
    }
}

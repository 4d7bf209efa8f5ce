/*
 * Draws a new 48 by 48 ARGB bitmap on each call, fills an anti-aliased circle of radius 20 centred
 * at (24, 24), leaving a 4-pixel transparent margin, and wraps it as an icon.
 */
package com.huawei.hms.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/** The default marker icon: a red pin head. */
public abstract class IconDescriptorFactory {
    public static IconDescriptor getDefaultIcon() {
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(230, 60, 50));
        new Canvas(bitmap).drawCircle(24, 24, 20, paint);
        return new IconDescriptor(bitmap);
    }
}

/*
 * Builds the default info window as a vertical LinearLayout on the application context: a black
 * title view that is always added and a dark-grey snippet view added only when the snippet is not
 * null. With no background given, a new white GradientDrawable with corner radius 8 is used.
 */
package com.huawei.hms.maps;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hms.maps.foundation.cache.ContextDataCache;

/** The default info window: title and snippet on a background. */
public class InfoWindowView extends LinearLayout {
    public final TextView titleView;
    public final TextView snippetView;

    public InfoWindowView(Drawable background, AttributeSet attrs, int defStyle, InfoWindowText text) {
        // Needs ContextDataCache to hold the application context already, as set by
        // MapsInitializer.initialize.
        super(ContextDataCache.getApplicationContext(), attrs, defStyle);
        setOrientation(VERTICAL);
        setBackground(background != null ? background : getDefaultBackground());
        titleView = new TextView(getContext());
        titleView.setTextColor(Color.BLACK);
        titleView.setText(text.title);
        addView(titleView);
        snippetView = new TextView(getContext());
        snippetView.setTextColor(Color.DKGRAY);
        snippetView.setText(text.snippet);
        // snippetView is created even when it is left out of the layout, so the field is never
        // null.
        if (text.snippet != null) {
            addView(snippetView);
        }
    }

    /**
     * Returns a new drawable on each call, so a caller that changes it affects no other window.
     */
    public static Drawable getDefaultBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(8f);
        return drawable;
    }
}

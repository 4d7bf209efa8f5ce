package com.huawei.hms.maps;

import android.graphics.Color;

/** Look of the default info window: background colour and corner radius. */
public class InfoWindowStyle {
    public int backgroundColor = Color.WHITE;
    public float cornerRadius = 8f;
}

package com.huawei.hms.maps;

import android.os.Bundle;

/** The map's saved state. */
public class MapBundle {
    public final Bundle state = new Bundle();
}

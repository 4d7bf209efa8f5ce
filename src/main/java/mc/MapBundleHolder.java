package mc;

import com.huawei.hms.maps.MapBundle;

/** Holds the map's saved-state bundle. */
public class MapBundleHolder {
    public MapBundle bundle;
}

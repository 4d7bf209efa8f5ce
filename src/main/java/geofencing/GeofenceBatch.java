package geofencing;

import java.util.ArrayList;

/** The fences of one register call, the initial trigger and an optional tag. */
public final class GeofenceBatch {
    public final ArrayList geofences;
    public final int initialTrigger;
    public final String tag;

    public GeofenceBatch(ArrayList geofences, int initialTrigger, String tag) {
        this.geofences = geofences;
        this.initialTrigger = initialTrigger;
        this.tag = tag;
    }
}

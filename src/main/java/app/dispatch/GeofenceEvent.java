package app.dispatch;

/**
 * The geofencing result read from a Play services broadcast: error code, transition, triggering
 * location and the list of triggering geofences.
 */
public final class GeofenceEvent {
    public int errorCode;
    public int transition;
    public Object location;
    public Object geofences;

    public GeofenceEvent(int unused) {
    }
}

/*
 * Receives the start, each move and the end of a cluster marker drag.
 */
package mc;

import com.huawei.hms.maps.ClusterMarker;

/** The app's marker-drag listener. */
public interface LatLng2 {
    void onMarkerDragStart(ClusterMarker marker);

    void onMarkerDrag(ClusterMarker marker);

    void onMarkerDragEnd(ClusterMarker marker);
}

package mc;

import android.view.View;

import com.huawei.hms.maps.ClusterMarker;

/** The app's info-window adapter: a whole window, or only its contents, for a marker. */
public interface PrescanCallback {
    View getInfoWindow(ClusterMarker marker);

    View getInfoContents(ClusterMarker marker);
}

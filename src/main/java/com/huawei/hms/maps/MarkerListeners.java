/*
 * Groups three marker callbacks: dispatched events receive an AbstractMarker, while click and long
 * click receive a MarkerBase.
 */
package com.huawei.hms.maps;

/** Listeners of one marker. */
public abstract class MarkerListeners {
    public interface DispatchListener {
        void onMarkerEvent(AbstractMarker marker);
    }

    public interface ClickListener {
        void onMarkerClick(MarkerBase marker);
    }

    public interface LongClickListener {
        void onMarkerLongClick(MarkerBase marker);
    }
}

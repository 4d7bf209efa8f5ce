/*
 * Turns touch drag gestures into marker moves and reports them to the map's marker listener as
 * drag start, drag and drag end events. onDragStart picks the marker under the touch and keeps it
 * in draggedMarker; onDrag and onDragEnd move that marker to each new touch point, and onDragEnd
 * then clears it. An event is sent only when the marker is ready and the move succeeded, and each
 * event wraps the marker in a new ClusterMarker.
 */
package com.huawei.hms.maps;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.huawei.map.MapController;

import mc.LatLng2;

public class MarkerDragHandler implements TouchDragListener {

    public MapInstance map;

    /**
     * Set by onDragStart and cleared by onDragEnd; setMarkerPosition dereferences it without a
     * check, so it must be set first.
     */
    public MarkerOverlay draggedMarker = null;

    public MarkerDragHandler(MapInstance map) {
        this.map = map;
    }

    public final MapController getController() {
        return map.getMapController();
    }

    public final LatLng2 getListener() {
        return map.getMarkerListener();
    }

    /**
     * Returns false without moving anything when the map or its controller is gone. Example: on a
     * controller 1000 high, a touch at y = 200 is passed as 800, together with the marker's
     * rotation.
     */
    public final boolean setMarkerPosition(float x, float y) {
        if (map == null) {
            return false;
        }
        MapController controller = getController();
        if (controller == null) {
            LogUtil.log("MarkerDragUtil", "setMarkerPosition地图实例不存在，可能已经销毁。");
            return false;
        }
        // Screen y grows downwards, the map expects it from the bottom edge
        draggedMarker.setPosition(controller.screenPositionToLngLat(
                new PointF(x, controller.getHeight() - y), draggedMarker.getRotation()));
        return true;
    }

    @Override
    public void onDragEnd(MotionEvent motionEvent) {
        MarkerSupport markerSupport = this.draggedMarker;
        if (markerSupport != null && markerSupport.isReady()
                && setMarkerPosition(motionEvent.getX(), motionEvent.getY())) {
            LatLng2 listener = getListener();
            if (listener != null) {
                listener.onMarkerDragEnd(new ClusterMarker(this.draggedMarker));
            }
        }
        // Cleared even when the final move failed, so every gesture starts from a fresh pick in
        // onDragStart.
        this.draggedMarker = null;
    }

    public final MarkerOverlay getDraggedMarker(MotionEvent motionEvent) {
        if (map == null || map.getMarkers() == null) {
            LogUtil.log("MarkerDragUtil", "getDraggedMarker地图实例不存在，可能已经销毁。");
            // A MarkerImpl built with only a map has no info window style, so it is never ready,
            // and the drag start then reports false without moving anything.
            return new MarkerImpl(map);
        }
        MarkerContainer markers = map.getMarkers();
        int markerId = getMarkerId(motionEvent.getX(), motionEvent.getY());
        // 0 is the no-hit value; getMarkerId also returns it when the controller is gone.
        if (markerId == 0) {
            return new MarkerImpl(map);
        }
        return (MarkerOverlay) markers.getMarker(markerId);
    }

    public final int getMarkerId(float x, float y) {
        MapController controller = getController();
        if (controller != null) {
            return controller.pickMarker(x, y, true);
        }
        LogUtil.log("MarkerDragUtil", "getMarkerId地图实例不存在，可能已经销毁。");
        return 0;
    }

    @Override
    public boolean onDrag(MotionEvent motionEvent) {
        MarkerSupport markerSupport = this.draggedMarker;
        boolean z = markerSupport != null && markerSupport.isReady()
                && setMarkerPosition(motionEvent.getX(), motionEvent.getY());
        if (z) {
            LatLng2 listener = getListener();
            if (listener != null) {
                listener.onMarkerDrag(new ClusterMarker(this.draggedMarker));
            }
        }
        return z;
    }

    @Override
    public boolean onDragStart(MotionEvent motionEvent) {
        this.draggedMarker = getDraggedMarker(motionEvent);
        // There is no null check here, because getDraggedMarker returns a placeholder rather than
        // null in its own failure cases.
        boolean z = this.draggedMarker.isReady() && setMarkerPosition(motionEvent.getX(), motionEvent.getY());
        if (z) {
            LatLng2 listener = getListener();
            if (listener != null) {
                listener.onMarkerDragStart(new ClusterMarker(this.draggedMarker));
            }
        }
        return z;
    }
}

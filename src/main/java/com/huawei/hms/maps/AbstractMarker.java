/*
 * Keeps a marker's settings in public fields with defaults (anchor 0.5 and 1.0, full alpha,
 * clickable and visible) and mirrors changes to the map engine. Each setter stores its value
 * first, then forwards it to mapController only when one is attached, so before that only the
 * field changes. remove is the teardown path, and subclasses supply info window, icon, animation
 * and sub-marker handling.
 */
package com.huawei.hms.maps;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.huawei.hms.maps.model.animation.Animation;
import com.huawei.map.MapController;
import com.huawei.map.mapapi.model.LatLng;

/** A marker's state; each setter keeps the value and hands it to the engine. */
public abstract class AbstractMarker extends MarkerBase implements MarkerOverlay {
    public MapController mapController;
    public int markerId;
    public MapInstance mapView;
    public boolean sphere;
    public LatLng position;
    public double altitude;
    public boolean enabled = true;
    public float anchorU = 0.5f;
    public float anchorV = 1.0f;
    public float anchorOffsetU;
    public float anchorOffsetV;
    public float zIndex;
    public boolean clickable = true;
    public boolean visible = true;
    public boolean vehicleLogo;
    public boolean flat;
    public float alpha = 1.0f;
    public boolean is3D;
    public boolean draggable;
    public float rotation;
    public float minZoom;
    public float maxZoom;
    public String title;
    public String snippet;
    public float initialInfoWindowAnchorU = 0.5f;
    public float initialInfoWindowAnchorV;
    public InfoWindowStyle infoWindowStyle;
    public View infoWindowView;
    public View customInfoWindow;
    public boolean hasInfoWindow;
    public InfoWindowManager infoWindowManager;
    /**
     * Set to true by remove and never cleared in this class.
     */
    public boolean removed;
    public MarkerListeners.DispatchListener dispatchListener;

    @Override
    public void setPosition(LatLng position) {
        this.position = position;
        // A null position is stored but not sent to the engine; the engine's answer goes to
        // logResult.
        if (mapController != null && position != null) {
            logResult("setPosition", mapController.setMarkerPosition(markerId, position));
        }
    }

    public LatLng getPosition() {
        return position;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
        if (mapController != null) {
            // Attributes go to the engine by name; float values such as alpha and rotation are
            // widened to double before sending.
            mapController.setMarkerAttr(markerId, "altitude", altitude);
        }
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
        if (mapController != null) {
            mapController.setMarkerAttr(markerId, "alpha", (double) alpha);
        }
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
        if (mapController != null) {
            mapController.setMarkerAttr(markerId, "rotation", (double) rotation);
        }
    }

    @Override
    public float getRotation() {
        return rotation;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
        if (mapController != null) {
            mapController.setMarkerAttr(markerId, "clickable", clickable);
        }
    }

    /** The anchor the info window is placed by. */
    public void setInfoWindowAnchor(float u, float v) {
        // Only stored; unlike the other setters it sends nothing to mapController.
        this.initialInfoWindowAnchorU = u;
        this.initialInfoWindowAnchorV = v;
    }

    public Drawable buildBackground(InfoWindowStyle style) {
        // A new drawable is made on each call, filled with the style's background colour and
        // rounded by its corner radius.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(style.backgroundColor);
        drawable.setCornerRadius(style.cornerRadius);
        return drawable;
    }

    /** Takes the marker off the map. */
    public void remove() {
        // The removed flag makes repeat calls do nothing, so the engine is asked to remove the
        // marker only once.
        if (removed) {
            return;
        }
        // The info window is hidden before the flag is set and the marker is taken from the engine
        // and the map view's marker collection.
        hideInfoWindow();
        removed = true;
        if (mapController != null) {
            mapController.removeMarker(markerId);
        }
        if (mapView != null && mapView.getMarkers() != null) {
            mapView.getMarkers().remove(markerId);
        }
    }

    /**
     * Subclasses implement the info window, animation, icon, lane guide, navigation line,
     * sub-marker, title and snippet behaviour declared below.
     */
    public abstract boolean clearAnimation();
    public abstract void onIconChanged(int index, IconDescriptor iconDescriptor);
    public abstract void onMarkerUpdate(int index, float x, float y);
    public abstract void onSizeChanged(int width, int height);
    public abstract boolean restore();
    public abstract void hideInfoWindow();
    public abstract boolean isInfoWindowShown();
    public abstract void setAsyncIcon(IconDescriptor iconDescriptor);
    public abstract boolean setLaneGuide(String laneGuide, float ratio, long time);
    public abstract boolean setNaviLine(NaviLineLocation naviLineLocation, int mode);
    public abstract void removeAllSubMarkers();
    public abstract String getSnippet();
    public abstract String getTitle();
    public abstract void addSubMarker(int subMarkerId);
    public abstract int hashCodeRemote();
    public abstract void setAnimation(Animation animation);
    public abstract void setDraggable(boolean draggable);
    public abstract void setSnippet(String snippet);
    public abstract void setTitle(String title);
    public abstract void showInfoWindow();
    public abstract boolean startAnimation();
}

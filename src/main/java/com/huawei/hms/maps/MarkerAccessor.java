/*
 * Gives other code one set of static calls for reading marker settings from a MarkerAttributes or
 * a MarkerData, and for getting info window views from a map's adapter. Each reader returns the
 * object's own getter result unchanged; the overload is chosen at compile time by the argument
 * type. The info window calls serve MarkerImpl when it builds a window: it checks
 * getInfoWindowAdapter first, then tries getInfoWindow, then getInfoContents.
 */
package com.huawei.hms.maps;

import android.view.View;

import com.huawei.map.mapapi.model.LatLng;

import mc.PrescanCallback;

public abstract class MarkerAccessor extends MapUtils {

    /**
     * Callers must pass a non-null object, because none of these readers checks for null before
     * calling the getter.
     */
    public static double getAltitude(MarkerAttributes attributes) {
        return attributes.getAltitude();
    }

    public static float getAnchorU(MarkerAttributes attributes) {
        return attributes.getAnchorU();
    }

    public static float getAlpha(MarkerAttributes attributes) {
        return attributes.getAlpha();
    }

    public static float getInfoWindowAnchorU(MarkerAttributes attributes) {
        return attributes.getInfoWindowAnchorU();
    }

    public static String getSnippet(MarkerAttributes attributes) {
        return attributes.getSnippet();
    }

    public static float getMinZoom(MarkerAttributes attributes) {
        return attributes.getMinZoom();
    }

    public static boolean isDraggable(MarkerAttributes attributes) {
        return attributes.isDraggable();
    }

    public static boolean isFlat(MarkerAttributes attributes) {
        return attributes.isFlat();
    }

    public static float getMaxZoom(MarkerAttributes attributes) {
        return attributes.getMaxZoom();
    }

    public static float getRotation(MarkerAttributes attributes) {
        return attributes.getRotation();
    }

    public static float getInfoWindowAnchorV(MarkerAttributes attributes) {
        return attributes.getInfoWindowAnchorV();
    }

    public static boolean is3D(MarkerAttributes attributes) {
        return attributes.is3D();
    }

    public static boolean isEnabled(MarkerAttributes attributes) {
        return attributes.isEnabled();
    }

    public static float getAnchorV(MarkerAttributes attributes) {
        return attributes.getAnchorV();
    }

    public static boolean isVisible(MarkerAttributes attributes) {
        return attributes.isVisible();
    }

    public static float getZIndex(MarkerAttributes attributes) {
        return attributes.getZIndex();
    }

    public static LatLng getPosition(MarkerAttributes attributes) {
        return attributes.getPosition();
    }

    public static boolean isVehicleLogo(MarkerAttributes attributes) {
        return attributes.isVehicleLogo();
    }

    public static String getTitle(MarkerAttributes attributes) {
        return attributes.getTitle();
    }

    public static boolean isClickable(MarkerAttributes attributes) {
        return attributes.isClickable();
    }

    /**
     * The MarkerData overloads cover only altitude, alpha, anchor U, position, rotation, and the
     * visible, clickable and draggable flags.
     */
    public static double getAltitude(MarkerData data) {
        return data.getAltitude();
    }

    public static float getAlpha(MarkerData data) {
        return data.getAlpha();
    }

    public static float getAnchorU(MarkerData data) {
        return data.getAnchorU();
    }

    public static LatLng getPosition(MarkerData data) {
        return data.getPosition();
    }

    public static float getRotation(MarkerData data) {
        return data.getRotation();
    }

    public static boolean isVisible(MarkerData data) {
        return data.isVisible();
    }

    public static boolean isClickable(MarkerData data) {
        return data.isClickable();
    }

    public static boolean isDraggable(MarkerData data) {
        return data.isDraggable();
    }

    /**
     * Calls the adapter without a null check, so the caller must first confirm that
     * getInfoWindowAdapter(map) is non-null, as MarkerImpl.prepareInfoWindow does. A null result
     * makes that method fall back to getInfoContents.
     */
    public static View getInfoWindow(MapInstance map, ClusterMarker marker) {
        return map.getInfoWindowAdapter().getInfoWindow(marker);
    }

    /**
     * Asked for only after getInfoWindow returned null; MarkerImpl treats the view as content and
     * wraps it with a background.
     */
    public static View getInfoContents(MapInstance map, ClusterMarker marker) {
        return map.getInfoWindowAdapter().getInfoContents(marker);
    }

    public static PrescanCallback getInfoWindowAdapter(MapInstance map) {
        return map.getInfoWindowAdapter();
    }
}

/*
 * Holds the settings for creating one marker and carries them across an Android Parcel. Setters
 * return the same object so calls can be chained, and the getters and the public fields expose the
 * same values. The Parcel constructor first sets defaults, then overwrites them from the parcel in
 * the exact order writeToParcel writes them, so those two methods must change together.
 * MarkerImpl.applyOptions reads these values through MarkerAccessor when it creates a marker.
 */
package com.huawei.hms.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.map.mapapi.model.LatLng;

public final class MarkerAttributes implements Parcelable {
    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a parcel.
     */
    public static final MarkerAttributesCreator CREATOR = new MarkerAttributesCreator();
    public float alpha;
    public float anchorU;
    public float anchorV;
    public double altitude;
    public boolean clickable;
    /**
     * May stay null; MarkerImpl then loads a default icon when it adds the marker to the map.
     */
    public IconDescriptor icon;
    public float infoWindowAnchorU;
    public float infoWindowAnchorV;
    public boolean is3D;
    public boolean draggable;
    public boolean enabled;
    public boolean flat;
    public float maxZoom;
    public float minZoom;
    /**
     * Gets no default, and a null position makes MarkerImpl.applyOptions fail, so it must be set
     * before the options are used.
     */
    public LatLng position;
    public float rotation;
    public String snippet;
    public String title;
    public boolean visible;
    public boolean vehicleLogo;
    public float zIndex;

    public MarkerAttributes() {
        // Passing null skips every parcel read, leaving only the defaults, with a null position,
        // title, snippet and icon.
        this(null);
    }

    public MarkerAttributes setAlpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    public MarkerAttributes setFlat(boolean flat) {
        this.flat = flat;
        return this;
    }

    public MarkerAttributes setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public float getAlpha() {
        return this.alpha;
    }

    @Override
    public int describeContents() {
        // 0 tells Android that the flattened form holds no file descriptors.
        return 0;
    }

    public IconDescriptor getIcon() {
        return this.icon;
    }

    public boolean is3D() {
        return this.is3D;
    }

    public float getInfoWindowAnchorU() {
        return this.infoWindowAnchorU;
    }

    public float getInfoWindowAnchorV() {
        return this.infoWindowAnchorV;
    }

    public float getMaxZoom() {
        return this.maxZoom;
    }

    public float getMinZoom() {
        return this.minZoom;
    }

    public LatLng getPosition() {
        return this.position;
    }

    public float getRotation() {
        return this.rotation;
    }

    public String getSnippet() {
        return this.snippet;
    }

    public String getTitle() {
        return this.title;
    }

    public float getZIndex() {
        return this.zIndex;
    }

    public boolean isClickable() {
        return this.clickable;
    }

    public boolean isFlat() {
        return this.flat;
    }

    public boolean isDraggable() {
        return this.draggable;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public boolean isVehicleLogo() {
        return this.vehicleLogo;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Defaults come first and are then overwritten from the parcel. Anchor (0.5, 1.0) is bottom
     * centre, the info window anchor (0.5, 0.0) is top centre, zoom runs 2 to 22, and alpha is 1.
     * visible starts true and zIndex starts 0.
     */
    public MarkerAttributes(Parcel parcel) {
        this.altitude = 0.0D;
        this.is3D = false;
        this.anchorU = 0.5F;
        this.anchorV = 1.0F;
        this.enabled = true;
        this.clickable = true;
        this.infoWindowAnchorU = 0.5F;
        this.infoWindowAnchorV = 0.0F;
        this.visible = true;
        this.vehicleLogo = false;
        this.flat = false;
        this.alpha = 1.0F;
        this.rotation = 0.0F;
        this.minZoom = 2.0F;
        this.maxZoom = 22.0F;
        if (parcel != null) {
            // The class loader is passed so the LatLng class can be found while unmarshalling.
            this.position = (LatLng) parcel.readParcelable(LatLng.class.getClassLoader());
            this.altitude = parcel.readDouble();
            this.title = parcel.readString();
            this.snippet = parcel.readString();
            this.anchorU = parcel.readFloat();
            this.anchorV = parcel.readFloat();
            this.zIndex = parcel.readFloat();
            this.infoWindowAnchorU = parcel.readFloat();
            this.infoWindowAnchorV = parcel.readFloat();
            this.alpha = parcel.readFloat();
            this.rotation = parcel.readFloat();
            this.minZoom = parcel.readFloat();
            this.maxZoom = parcel.readFloat();
            this.icon = (IconDescriptor) parcel.readParcelable(IconDescriptor.class.getClassLoader());
            // The seven flags travel as one boolean array, in the order writeToParcel builds it:
            // draggable, enabled, visible, clickable, vehicleLogo, flat, is3D.
            boolean[] flags = parcel.createBooleanArray();
            // A null array, or one of any other length, leaves all seven flags at their defaults
            // (draggable false, visible true), while the numbers and strings read above keep the
            // values from the parcel.
            if (flags != null && flags.length == 7) {
                this.draggable = flags[0];
                this.enabled = flags[1];
                this.visible = flags[2];
                this.clickable = flags[3];
                this.vehicleLogo = flags[4];
                this.flat = flags[5];
                this.is3D = flags[6];
            }
        }

    }

    /**
     * Stored as given, with no range check; on non-sphere maps MarkerImpl subtracts 0.5 from each
     * value to get the offset from the icon centre.
     */
    public MarkerAttributes setAnchor(float anchorU, float anchorV) {
        this.anchorU = anchorU;
        this.anchorV = anchorV;
        return this;
    }

    public double getAltitude() {
        return this.altitude;
    }

    public float getAnchorU() {
        return this.anchorU;
    }

    public MarkerAttributes setIs3D(boolean is3D) {
        this.is3D = is3D;
        return this;
    }

    public MarkerAttributes setVehicleLogo(boolean vehicleLogo) {
        this.vehicleLogo = vehicleLogo;
        return this;
    }

    public MarkerAttributes setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public MarkerAttributes setClickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    /**
     * Stored as given; MarkerImpl turns this point around the icon anchor when the marker is
     * rotated.
     */
    public MarkerAttributes setInfoWindowAnchor(float infoWindowAnchorU, float infoWindowAnchorV) {
        this.infoWindowAnchorU = infoWindowAnchorU;
        this.infoWindowAnchorV = infoWindowAnchorV;
        return this;
    }

    public MarkerAttributes setZIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public float getAnchorV() {
        return this.anchorV;
    }

    public MarkerAttributes setTitle(String title) {
        this.title = title;
        return this;
    }

    public MarkerAttributes setSnippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerAttributes setIcon(IconDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerAttributes setPosition(LatLng position) {
        this.position = position;
        return this;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A null parcel writes nothing and does not throw.
        if (parcel != null) {
            parcel.writeParcelable(this.position, flags);
            parcel.writeDouble(this.altitude);
            parcel.writeString(this.title);
            parcel.writeString(this.snippet);
            parcel.writeFloat(this.anchorU);
            parcel.writeFloat(this.anchorV);
            parcel.writeFloat(this.zIndex);
            parcel.writeFloat(this.infoWindowAnchorU);
            parcel.writeFloat(this.infoWindowAnchorV);
            parcel.writeFloat(this.alpha);
            parcel.writeFloat(this.rotation);
            parcel.writeFloat(this.minZoom);
            parcel.writeFloat(this.maxZoom);
            // Written as a nested parcelable with the same flags, which the constructor reads back
            // with IconDescriptor's class loader.
            parcel.writeParcelable(this.icon, flags);
            parcel.writeBooleanArray(new boolean[]{this.draggable, this.enabled, this.visible, this.clickable, this.vehicleLogo, this.flat, this.is3D});
        }

    }
}

/*
 * Represents one marker on the native map: it mirrors its settings in Java fields, pushes them to
 * the MapController, and builds, shows and rotates its info window. The expected order is
 * construction with a map and an info window style, then applyOptions, which copies
 * MarkerAttributes into fields and calls addMarkerToMap to create the native marker from a JSON
 * string of those fields. The markerId returned by that call addresses every later controller
 * call. Info windows are rebuilt on each showInfoWindow and placed from the icon size and anchors,
 * and animations reach the map only through startAnimation.
 */
package com.huawei.hms.maps;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.huawei.hms.maps.model.animation.AlphaAnimation;
import com.huawei.hms.maps.model.animation.Animation;
import com.huawei.hms.maps.model.animation.AnimationSet;
import com.huawei.hms.maps.model.animation.RotateAnimation;
import com.huawei.hms.maps.model.animation.ScaleAnimation;
import com.huawei.map.MapController;

public class MarkerImpl extends AbstractMarker {
    /**
     * Kept after startAnimation so setNaviLine can hand a translate animation to the controller;
     * it is cleared only by clearAnimation and by restore.
     */
    public Animation animation = null;
    /**
     * Size from the last icon load the controller accepted; attachInfoWindow multiplies the anchor
     * offsets by it to place the window relative to the icon.
     */
    public float iconHeight;
    public float iconWidth;
    public boolean infoWindowShown = false;
    /**
     * Degrees from the last setRotation; setInfoWindowAnchor reuses it so a later anchor change is
     * rotated by the same angle.
     */
    public double rotationAngle = 0.0d;
    /**
     * Set only in the constructor, and true only when both a map and an info window style were
     * given; MarkerDragHandler will not drag a marker that is not ready.
     */
    public boolean ready;
    /**
     * Unrotated info window anchor; the rotated value goes only to the superclass, so each
     * rotation starts from this base instead of compounding.
     */
    public float infoWindowAnchorU = 0.5F;
    public float infoWindowAnchorV = 0.0F;

    public MarkerImpl(MapInstance mapView) {
        this(mapView, (InfoWindowStyle) null);
    }

    /**
     * Builds the JSON the controller receives when the marker is added, so every field read here
     * must be set before addMarkerToMap. MapUtils splits the position into longitude and latitude,
     * values use Java's default formatting (for example alpha 1.0 and visible true), and a line
     * separator ends the text.
     */
    private String toJson() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{\"visible\":");
        stringBuilder.append(this.visible);
        stringBuilder.append(",\"longitude\":");
        stringBuilder.append(MapUtils.getLongitude(this.position));
        stringBuilder.append(",\"latitude\":");
        stringBuilder.append(MapUtils.getLatitude(this.position));
        stringBuilder.append(",\"altitude\":");
        stringBuilder.append(this.altitude);
        stringBuilder.append(",\"flat\":");
        stringBuilder.append(this.flat);
        stringBuilder.append(",\"vehicleLogo\":");
        stringBuilder.append(this.vehicleLogo);
        stringBuilder.append(",\"collision\":");
        stringBuilder.append(this.flat);
        stringBuilder.append(",\"alpha\":");
        stringBuilder.append(this.alpha);
        stringBuilder.append(",\"rotation\":");
        stringBuilder.append(this.rotation);
        stringBuilder.append(",\"zIndex\":");
        stringBuilder.append(this.zIndex);
        stringBuilder.append(",\"draggable\":");
        stringBuilder.append(this.draggable);
        stringBuilder.append(",\"anchorU\":");
        stringBuilder.append(this.anchorU);
        stringBuilder.append(",\"anchorV\":");
        stringBuilder.append(this.anchorV);
        stringBuilder.append(",\"icon3d\":");
        stringBuilder.append(this.is3D);
        stringBuilder.append(",\"minZoom\":");
        stringBuilder.append(this.minZoom);
        stringBuilder.append(",\"maxZoom\":");
        stringBuilder.append(this.maxZoom);
        stringBuilder.append("}");
        stringBuilder.append(System.getProperty("line.separator"));
        return stringBuilder.toString();
    }

    public void dispatchEvent() {
        MarkerListeners.DispatchListener dispatchListener = this.dispatchListener;
        if (dispatchListener != null) {
            dispatchListener.onMarkerEvent(this);
        }
    }

    /**
     * The offset passed is (anchorOffsetU × iconWidth, (anchorOffsetV + 0.5) × iconHeight), and on
     * non-sphere maps anchorOffsetV + 0.5 equals anchorV. Example: anchor (0.5, 1.0) on a 40 × 60
     * icon gives (0, 60). The initial info window anchors from the options follow, and the window
     * created is bound to this marker.
     */
    public final void attachInfoWindow() {
        this.infoWindowManager = InfoWindowManager.getInstance()
                .createWindow(this.mapController, new float[]{this.anchorOffsetU * this.iconWidth,
                        (this.anchorOffsetV + 0.5F) * this.iconHeight, this.initialInfoWindowAnchorU,
                        this.initialInfoWindowAnchorV}, this.infoWindowStyle)
                .bind(this);
    }

    @Override
    public boolean clearAnimation() {
        // The field is cleared even when there is no controller; false is then returned.
        this.animation = null;
        MapController mapController = this.mapController;
        if (mapController == null) {
            return false;
        }
        return mapController.clearOverlayAnimation(this.markerId, 0);
    }

    public void refreshInfoWindow() {
        // Only a window already on screen is rebuilt: hiding and showing it again re-runs
        // prepareInfoWindow with the current title, snippet and anchor, and the new view is then
        // laid out again.
        if (isInfoWindowShown()) {
            hideInfoWindow();
            showInfoWindow();
            this.infoWindowView.requestLayout();
        }
    }

    @Override
    public void onIconChanged(int index, IconDescriptor iconDescriptor) {
    }

    @Override
    public void onMarkerUpdate(int index, float x, float y) {
    }

    @Override
    public void onSizeChanged(int width, int height) {
    }

    @Override
    public boolean restore() {
        // Stops any running animation, then pushes the stored position, altitude, alpha and
        // rotation and a scale of 1 back to the map, undoing what animations changed on screen.
        clearAnimation();
        setPosition(this.position);
        setAltitude(this.altitude);
        setAlpha(this.alpha);
        setRotation(this.rotation);
        setMarkerScale(1.0f, 1.0f);
        return true;
    }

    private boolean applyAnimation(long id, Animation animation) {
        // Each single animation type maps to one controller call. Any other animation is treated
        // as an AnimationSet, and its children go through this method one by one until the first
        // one returns false.
        if (animation instanceof AlphaAnimation) {
            return this.mapController.startAlphaAnimation(id, (AlphaAnimation) animation, 0);
        }
        if (animation instanceof RotateAnimation) {
            return this.mapController.startRotateAnimation(id, (RotateAnimation) animation, 0);
        }
        if (animation instanceof ScaleAnimation) {
            return this.mapController.startScaleAnimation(id, (ScaleAnimation) animation, 0);
        }
        if (animation instanceof MarkerTranslateAnimation) {
            return this.mapController.startTranslateAnimation(id, (MarkerTranslateAnimation) animation, 0);
        }
        for (Animation child : ((AnimationSet) animation).getAnimations()) {
            if (!applyAnimation(id, child)) {
                return false;
            }
        }
        return true;
    }

    public final boolean addMarkerToMap(MarkerAttributes markerAttributes) {
        IconDescriptor icon = markerAttributes.getIcon();
        // A missing icon falls back to the default one, and a failed load gets one more try
        // through loadFallbackIcon before the add is abandoned.
        if (icon == null) {
            icon = IconDescriptorFactory.getDefaultIcon();
        }
        IconLoader.Result loadIcon = IconLoader.loadIcon(icon, this.mapController, 0);
        if (!loadIcon.succeeded) {
            loadIcon = IconLoader.loadFallbackIcon(icon, this.mapController, 0);
        }
        if (!loadIcon.succeeded) {
            return false;
        }
        this.iconWidth = loadIcon.width;
        this.iconHeight = loadIcon.height;
        // A markerId of 0 means the controller did not create the marker, and applyOptions then
        // reports failure.
        this.markerId = this.mapController.addMarkerWithAttr(toJson(), loadIcon.pointer);
        return this.markerId != 0;
    }

    public void setMarkerScale(float scaleX, float scaleY) {
        MapController mapController = this.mapController;
        if (mapController != null) {
            mapController.setMarkerScale(this.markerId, scaleX, scaleY);
        }
    }

    public final View withBackground(View view) {
        // A background is added only when the view has none and a style exists, so a background
        // set by the adapter is kept.
        if (view.getBackground() == null && this.infoWindowStyle != null) {
            view.setBackground(IconLoader.createBackground(buildBackground(this.infoWindowStyle),
                    InfoWindowView.getDefaultBackground()));
        }
        return view;
    }

    public void applyInfoWindowAnchor(float u, float v) {
        super.setInfoWindowAnchor(u, v);
        refreshInfoWindow();
    }

    public final void prepareInfoWindow(ClusterMarker clusterMarker) {
        // Order of choice: the adapter's full window, then its contents wrapped with a background,
        // then a default window built from the title and snippet.
        MapInstance mapView = this.mapView;
        if (mapView != null && MarkerAccessor.getInfoWindowAdapter(mapView) != null) {
            View window = MarkerAccessor.getInfoWindow(this.mapView, clusterMarker);
            this.customInfoWindow = window;
            if (window != null) {
                this.hasInfoWindow = true;
                this.infoWindowView = window;
                return;
            }
            View contents = MarkerAccessor.getInfoContents(this.mapView, clusterMarker);
            this.customInfoWindow = contents;
            if (contents != null) {
                this.hasInfoWindow = true;
                this.infoWindowView = withBackground(contents);
                return;
            }
        }
        // Without an adapter view the default window shows the title and snippet
        boolean useDefaultWindow = this.customInfoWindow == null && this.title != null;
        // Without a style no default window can be built, so hasInfoWindow is false even when a
        // title exists.
        if (this.infoWindowStyle == null) {
            this.hasInfoWindow = false;
            return;
        }
        if (useDefaultWindow) {
            this.hasInfoWindow = true;
            this.infoWindowView = new InfoWindowView(buildBackground(this.infoWindowStyle), null, 0,
                    new InfoWindowText(this.title, this.snippet));
            return;
        }
        this.hasInfoWindow = false;
    }

    public boolean applyOptions(MarkerAttributes attributes) {
        // Fails without changes when there is no controller or no options; a null position is
        // stored and fails the call before any other field is copied.
        if (this.mapController != null && attributes != null) {
            if ((this.position = MarkerAccessor.getPosition(attributes)) == null) {
                return false;
            }
            this.altitude = MarkerAccessor.getAltitude(attributes);
            this.enabled = MarkerAccessor.isEnabled(attributes);
            this.anchorU = MarkerAccessor.getAnchorU(attributes);
            this.anchorV = MarkerAccessor.getAnchorV(attributes);
            this.zIndex = MarkerAccessor.getZIndex(attributes);
            this.clickable = MarkerAccessor.isClickable(attributes);
            this.visible = MarkerAccessor.isVisible(attributes);
            this.vehicleLogo = MarkerAccessor.isVehicleLogo(attributes);
            this.flat = MarkerAccessor.isFlat(attributes);
            this.alpha = MarkerAccessor.getAlpha(attributes);
            this.is3D = MarkerAccessor.is3D(attributes);
            // On a sphere map the marker cannot be dragged or rotated, and the anchor offsets keep
            // their earlier values.
            if (!this.mapView.isSphere()) {
                this.draggable = MarkerAccessor.isDraggable(attributes);
                this.rotation = MarkerAccessor.getRotation(attributes);
                this.anchorOffsetU = this.anchorU - 0.5F;
                this.anchorOffsetV = this.anchorV - 0.5F;
            } else {
                this.draggable = false;
                this.rotation = 0.0F;
            }
            this.minZoom = MarkerAccessor.getMinZoom(attributes);
            this.maxZoom = MarkerAccessor.getMaxZoom(attributes);
            // The native marker is created from the fields copied so far; the title, snippet and
            // info window anchors are set after it and are not part of its JSON.
            if (!addMarkerToMap(attributes)) {
                return false;
            }
            setClickable(this.clickable);
            this.title = MarkerAccessor.getTitle(attributes);
            this.snippet = MarkerAccessor.getSnippet(attributes);
            this.initialInfoWindowAnchorU = MarkerAccessor.getInfoWindowAnchorU(attributes);
            this.initialInfoWindowAnchorV = MarkerAccessor.getInfoWindowAnchorV(attributes);
            // The working anchor starts equal to the initial one; rotation later changes only the
            // value handed to the superclass.
            this.infoWindowAnchorU = this.initialInfoWindowAnchorU;
            this.infoWindowAnchorV = this.initialInfoWindowAnchorV;
            return true;
        }
        return false;
    }

    @Override
    public boolean isReady() {
        return this.ready;
    }

    @Override
    public void hideInfoWindow() {
        // A removed marker is left alone, and otherwise the shown flag is cleared only when a
        // window manager exists.
        if (this.removed) {
            return;
        }
        if (this.infoWindowManager != null) {
            this.infoWindowManager.remove(this);
            setInfoWindowShown(false);
        }
    }

    public View getInfoWindowView() {
        return this.infoWindowView;
    }

    public boolean setInfoWindowShown(boolean shown) {
        this.infoWindowShown = shown;
        return shown;
    }

    @Override
    public boolean isInfoWindowShown() {
        return this.infoWindowShown;
    }

    @Override
    public void setAsyncIcon(IconDescriptor iconDescriptor) {
        if (!this.removed && this.mapController != null) {
            if (iconDescriptor == null) {
                iconDescriptor = IconDescriptorFactory.getDefaultIcon();
            }
            IconLoader.Result loadIcon = IconLoader.loadIcon(iconDescriptor, this.mapController, 0);
            // Same order as addMarkerToMap: a normal load first, then one fallback attempt.
            if (!loadIcon.succeeded) {
                loadIcon = IconLoader.loadFallbackIcon(iconDescriptor, this.mapController, 0);
            }
            if (loadIcon.succeeded) {
                boolean overlayIcon =
                        this.mapController.setOverlayIcon(this.markerId, 0, loadIcon.pointer, 0);
                // The stored size changes only when the controller accepts the new icon, so info
                // window placement keeps matching the icon on screen.
                if (overlayIcon) {
                    this.iconWidth = loadIcon.width;
                    this.iconHeight = loadIcon.height;
                }
                MarkerBase.logResult("setAsyncMakerData", overlayIcon);
            }
        }
    }

    @Override
    public boolean setLaneGuide(String laneGuide, float ratio, long time) {
        if (this.mapView != null && this.mapController != null && !TextUtils.isEmpty(laneGuide)) {
            int laneGuideId;
            try {
                // The numeric id is read from the text after the first nine characters; a string
                // too short for that makes the call return false.
                laneGuideId = Integer.parseInt(laneGuide.substring(9));
            } catch (StringIndexOutOfBoundsException e) {
                Log.e("MarkerImpl", "setMarkerWithLaneGuide: getLaneGuideId Failed");
                return false;
            }
            return this.mapController.setMarkerWithLaneGuide(this.markerId, laneGuideId, time, ratio);
        }
        return false;
    }

    @Override
    public boolean setNaviLine(NaviLineLocation naviLineLocation, int mode) {
        MapController mapController = this.mapController;
        // Requires the current animation to be a MarkerTranslateAnimation stored by setAnimation,
        // and the map must not be a sphere; that animation goes to the controller with the parsed
        // id.
        if (mapController != null && naviLineLocation != null && this.animation instanceof MarkerTranslateAnimation
                && !mapController.isSphere()) {
            int naviLineId;
            try {
                // The numeric id is read from the text after the first eight characters; an id too
                // short for that makes the call return false.
                naviLineId = Integer.parseInt(naviLineLocation.getId().substring(8));
            } catch (StringIndexOutOfBoundsException e) {
                Log.e("MarkerImpl", "setMarkerWithNaviLineLocation: getNaviLineId Failed");
                return false;
            }
            return this.mapController.setMarkerWithNaviLineLocation(this.markerId, naviLineId,
                    (MarkerTranslateAnimation) this.animation, mode);
        }
        return false;
    }

    public MarkerImpl(MapInstance mapView, InfoWindowStyle infoWindowStyle) {
        this.mapView = mapView;
        // Without a map nothing else is set, the controller stays null and the marker is not
        // ready, so calls that need the controller return early.
        if (mapView == null) {
            this.ready = false;
            return;
        }
        // Cached here, and setDraggable reads this field rather than asking the map again.
        this.sphere = mapView.isSphere();
        this.mapController = MapUtils.getController(mapView);
        this.infoWindowStyle = infoWindowStyle;
        this.infoWindowView = null;
        if (infoWindowStyle == null) {
            this.ready = false;
        } else {
            this.ready = true;
        }
    }

    @Override
    public void setRotation(float degrees) {
        // The superclass rotates the marker itself, and the info window anchor is then recomputed
        // for the same angle.
        super.setRotation(degrees);
        rotateInfoWindowAnchor(degrees);
    }

    // Turns the info window anchor around the icon anchor by the marker rotation
    public final void rotateInfoWindowAnchor(float degrees) {
        this.rotationAngle = degrees;
        // Example: anchor (0.5, 1.0), info anchor (0.5, 0.0) and 90 degrees give radians of −π/2,
        // so cos is about 0 and sin is −1. U is then (0 − 1) × (−1) + 0 + 0.5 = 1.5, and V is 0 −
        // 0 + 1.0 = 1.0.
        double radians = -this.rotationAngle * Math.PI / 180.0d;
        float rotatedU = (this.infoWindowAnchorU - this.anchorU) * (float) Math.cos(radians);
        // applyInfoWindowAnchor passes the result straight to the superclass, so the unrotated
        // fields used here are not overwritten.
        applyInfoWindowAnchor(
                (this.infoWindowAnchorV - this.anchorV) * (float) Math.sin(radians) + rotatedU + this.anchorU,
                (this.infoWindowAnchorV - this.anchorV) * (float) Math.cos(radians)
                        - (this.infoWindowAnchorU - this.anchorU) * (float) Math.sin(radians) + this.anchorV);
    }

    @Override
    public void removeAllSubMarkers() {
        MapController mapController = this.mapController;
        if (mapController != null) {
            mapController.removeAllSubMarker(this.markerId);
        }
    }

    @Override
    public String getSnippet() {
        return this.snippet;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public void addSubMarker(int subMarkerId) {
        MapController mapController = this.mapController;
        if (mapController != null) {
            mapController.addSubMarkerToMarker(this.markerId, subMarkerId);
        }
    }

    @Override
    public int hashCodeRemote() {
        // Returns the native marker id, which stays 0 until addMarkerToMap succeeds.
        return this.markerId;
    }

    @Override
    public void setAnimation(Animation animation) {
        // Only stores the animation; nothing moves until startAnimation is called.
        this.animation = animation;
    }

    @Override
    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
        MapController mapController = this.mapController;
        // The field changes on every map, but the native flag is set only on non-sphere maps.
        if (mapController != null && !this.sphere) {
            MarkerBase.logResult("setDraggable", mapController.setMarkerDraggable(this.markerId, draggable));
        }
    }

    @Override
    public void setInfoWindowAnchor(float u, float v) {
        // The unrotated values are stored first so a later rotateInfoWindowAnchor starts from
        // them.
        this.infoWindowAnchorU = u;
        this.infoWindowAnchorV = v;
        // Any angle but zero rotates here, as in rotateInfoWindowAnchor. With zero, u and v pass
        // through unchanged.
        double angle = this.rotationAngle;
        if (angle != 0.0d) {
            double radians = -angle * Math.PI / 180.0d;
            float rotatedU = (u - this.anchorU) * (float) Math.cos(radians);
            super.setInfoWindowAnchor(
                    (this.infoWindowAnchorV - this.anchorV) * (float) Math.sin(radians) + rotatedU + this.anchorU,
                    (this.infoWindowAnchorV - this.anchorV) * (float) Math.cos(radians)
                            - (this.infoWindowAnchorU - this.anchorU) * (float) Math.sin(radians) + this.anchorV);
        } else {
            super.setInfoWindowAnchor(u, v);
        }
        refreshInfoWindow();
    }

    @Override
    public void setSnippet(String snippet) {
        // The change is ignored after removal; a window already on screen keeps its old text until
        // it is shown again.
        if (!this.removed) {
            this.snippet = snippet;
        }
    }

    @Override
    public void setTitle(String title) {
        if (!this.removed) {
            this.title = title;
        }
    }

    @Override
    public void showInfoWindow() {
        if (this.enabled && !this.removed) {
            if (this.mapController != null) {
                // Open windows are closed through the manager before this marker's window is
                // built.
                InfoWindowManager.getInstance().closeAll();
                prepareInfoWindow(new ClusterMarker(this));
                if (this.infoWindowView != null && this.hasInfoWindow) {
                    attachInfoWindow();
                    // Clicks on the window are reported as clicks on the marker; the long-click
                    // handler returns true, which consumes the event even when no listener is set.
                    this.infoWindowView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MarkerBase marker = MarkerImpl.this;
                            MarkerListeners.ClickListener clickListener = marker.clickListener;
                            if (clickListener != null) {
                                clickListener.onMarkerClick(marker);
                            }
                        }
                    });
                    this.infoWindowView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            MarkerBase marker = MarkerImpl.this;
                            MarkerListeners.LongClickListener longClickListener = marker.longClickListener;
                            if (longClickListener != null) {
                                longClickListener.onMarkerLongClick(marker);
                            }
                            return true;
                        }
                    });
                    // Set only when a window was actually attached; otherwise the flag keeps its
                    // earlier value.
                    setInfoWindowShown(true);
                }
            }
        }
    }

    @Override
    public boolean startAnimation() {
        // Returns false when no animation was set or there is no controller.
        return (this.animation == null || this.mapController == null)
                ? false
                : applyAnimation(this.markerId, this.animation);
    }
}

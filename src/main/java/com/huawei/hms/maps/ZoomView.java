/*
 * A vertical pair of zoom-in and zoom-out image buttons drawn over a map held as a bed. initViews
 * builds the buttons and loads the day icons from assets through loadButtonIcons, whose state list
 * shows the disabled bitmap while a button is pressed or disabled. Clicks call the map's u(false)
 * and hand a bfp to performZoomAnimated. The view passes itself to map.b when attached or made
 * visible and to map.c when detached or hidden, tracking this in isAttached. Each camera move
 * enables or disables the buttons against the zoom limits.
 */
package com.huawei.hms.maps;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.hms.maps.provider.huawei.adv.R;

import java.io.IOException;
import java.io.InputStream;

import mc.q;

public class ZoomView extends LinearLayout implements q {
    private static final String ZOOM_IN = "zoomIn.png";

    private static final String ZOOM_IN_NIGHT = "zoomIn_night.png";

    private static final String ZOOM_IN_DISABLE = "zoomInDisable.png";

    private static final String ZOOM_IN_DISABLE_NIGHT = "zoomInDisable_night.png";

    private static final String ZOOM_OUT = "zoomOut.png";

    private static final String ZOOM_OUT_NIGHT = "zoomOut_night.png";

    private static final String ZOOM_OUT_DISABLE = "zoomOutDisable.png";

    private static final String ZOOM_OUT_DISABLE_NIGHT = "zoomOutDisable_night.png";

    private static final int ZOOM_BTN_WIDTH = 40;

    private static final String TAG = "ZoomView";

    /**
     * Display density used to size the icons; it is 4.0 when resources are unavailable.
     */
    public float density = 1.0f;

    /**
     * Whether the view has been passed to map.b and not since to map.c; this keeps
     * onAttachedToWindow and setVisibility from passing it twice.
     */
    public boolean isAttached = false;

    public bed map;

    public ImageView zoomInButton;

    public ImageView zoomOutButton;

    public ZoomView(Context context, AttributeSet attrs, int defStyleAttr, bed map) {
        super(context, attrs, defStyleAttr);
        this.map = map;
        density = getResources() != null ? getResources().getDisplayMetrics().density : 4.0f;

        initViews();
    }

    public static bed getMap(ZoomView zoomView) {
        return zoomView.map;
    }

    public void setNightIcons() {
        loadButtonIcons(zoomInButton, ZOOM_IN_NIGHT, ZOOM_IN_DISABLE_NIGHT);
        loadButtonIcons(zoomOutButton, ZOOM_OUT_NIGHT, ZOOM_OUT_DISABLE_NIGHT);
    }

    public void setDayIcons() {
        loadButtonIcons(zoomInButton, ZOOM_IN, ZOOM_IN_DISABLE);
        loadButtonIcons(zoomOutButton, ZOOM_OUT, ZOOM_OUT_DISABLE);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isAttached check skips map.b when setVisibility has already made that call.
        if (!isAttached && map != null) {
            map.b(this);
            isAttached = true;
        }
    }

    @Override
    public void onCameraMove() {
        if (map != null) {
            onCameraUpdate(map.getCameraPosition());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (map != null) {
            map.c(this);
            isAttached = false;
        }
    }

    /**
     * Only VISIBLE and GONE touch the map; INVISIBLE just changes the visibility.
     */
    @Override
    public void setVisibility(int visibility) {
        if (map != null) {
            if (visibility == VISIBLE) {
                // When the view is already shown and passed to the map, this returns without
                // calling super.setVisibility.
                if (isShown() && isAttached) {
                    return;
                }

                if (!isAttached) {
                    map.b(this);
                    isAttached = true;
                }

                // A view not yet shown may hold stale button states, so they are refreshed from
                // the current camera position.
                if (!isShown()) {
                    onCameraUpdate(map.getCameraPosition());
                }
            } else if (visibility == GONE) {
                if (isShown()) {
                    map.c(this);
                    isAttached = false;
                }
            }
        }
        super.setVisibility(visibility);
    }

    /**
     * Static accessors used by the click listeners in initViews.
     */
    public static void performZoom(ZoomView zoomView, bfo zoom) {
        zoomView.performZoomAnimated(zoom);
    }

    private void initViews() {
        setOrientation(VERTICAL);

        zoomInButton = new ImageView(getContext());
        zoomOutButton = new ImageView(getContext());
        zoomInButton.setId(R.id.zoom_in);
        zoomInButton.setContentDescription("放大");
        zoomOutButton.setId(R.id.zoom_out);
        zoomOutButton.setContentDescription("缩小");

        // init the image Zoom in and Zoom out
        ZoomView.this.setDayIcons();

        // Set scaling click event
        zoomInButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Zoom-in passes a bfp built with 1.0f, and zoom-out passes one built with -1.0f.
                getMap(ZoomView.this).u(false);
                performZoom(ZoomView.this, new bfp(1.0f, null));
            }
        });
        zoomOutButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                getMap(ZoomView.this).u(false);
                performZoom(ZoomView.this, new bfp(-1.0f, null));
            }
        });
        addView(zoomInButton);
        addView(zoomOutButton);
    }

    /**
     * Both bitmaps are scaled to density times 40 pixels wide, with the height kept in proportion;
     * density 2.0 and a 60x90 image give scale 1.333 and an 80x120 bitmap. The disable image
     * reuses the enable image's size.
     */
    public final void loadButtonIcons(ImageView button, String enableFileName, String disableFileName) {
        Bitmap zoomInBitmap = null;
        Bitmap zoomInDisableBitmap = null;

        try {
            AssetManager assetManager = getContext().getAssets();
            button.setClickable(true);
            // Drawable switching the icon by enabled and pressed state
            StateListDrawable drawable = new StateListDrawable();

            InputStream enableStream = assetManager.open(enableFileName);
            Bitmap img;
            try {
                img = zoomInBitmap = BitmapFactory.decodeStream(enableStream);
            } finally {
                // The finally block closes the stream even when decoding throws.
                enableStream.close();
            }

            // An empty or undecodable image becomes an IOException, so the same handler logs it
            // and recycles the bitmaps.
            if (img != null && img.getWidth() > 0 && img.getHeight() > 0) {
                float scale = density * ZOOM_BTN_WIDTH / img.getWidth();
                int width = (int) (density * ZOOM_BTN_WIDTH);
                int height = (int) (scale * img.getHeight());

                zoomInBitmap = Bitmap.createScaledBitmap(zoomInBitmap, width, height, true);
                BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), zoomInBitmap);
                // Order matters because the first matching entry wins: enabled and not pressed
                // shows the normal icon, while any pressed state or a disabled button falls
                // through to the disable icon.
                drawable.addState(new int[] {android.R.attr.state_enabled, -android.R.attr.state_pressed},
                    bitmapDrawable);

                InputStream disableStream = assetManager.open(disableFileName);
                try {
                    zoomInDisableBitmap = BitmapFactory.decodeStream(disableStream);
                } finally {
                    disableStream.close();
                }
                zoomInDisableBitmap =
                    Bitmap.createScaledBitmap(zoomInDisableBitmap, width, height, true);

                BitmapDrawable designButtonDisable = new BitmapDrawable(getResources(), zoomInDisableBitmap);
                drawable.addState(new int[] {android.R.attr.state_pressed}, designButtonDisable);
                drawable.addState(new int[] {-android.R.attr.state_enabled}, designButtonDisable);
                button.setImageDrawable(drawable);
            } else {
                throw new IOException("Abnormal picture data");
            }

        } catch (IOException | NullPointerException | OutOfMemoryError err) {
            bfk.b(TAG, "init ZoomBtn failed");
            if (zoomInBitmap != null && !zoomInBitmap.isRecycled()) {
                zoomInBitmap.recycle();
            }
            if (zoomInDisableBitmap != null && !zoomInDisableBitmap.isRecycled()) {
                zoomInDisableBitmap.recycle();
            }
        }
    }

    public final void performZoomAnimated(bfo zoom) {
        if (map != null) {
            int duration = (map.M()) ? 0 : 300;
            zoom.b(this.map, duration);
        }
    }

    public ZoomView attachTo(FrameLayout container, FrameLayout.LayoutParams zoomControlLayout) {
        // Removing the view first lets repeated calls re-add it to the same container with new
        // layout parameters.
        container.removeView(this);
        container.addView(this, zoomControlLayout);
        return this;
    }

    public final void onCameraUpdate(bal cameraPosition) {
        if (cameraPosition != null) {
            // Field b of the camera position is used as the zoom level.
            updateButtonStates(cameraPosition.b);
        }
    }

    public final void updateButtonStates(float zoomLevel) {
        // map must be non-null here, and the callers in this class check it first. The maximum is
        // replaced by 18 when x0() is true and by 22 when w0() is true and K() is not 4; the
        // latter wins when both apply.
        float minZoomLevel = map.getMinZoomLevel();
        float maxZoomLevel = map.getMaxZoomLevel();
        if (map.x0()) {
            maxZoomLevel = 18.0f;
        }
        if (map.w0() && map.K() != 4) {
            maxZoomLevel = 22.0f;
        }
        // At or above the maximum only zoom-out stays enabled, and at or below the minimum only
        // zoom-in; for example, limits 3 and 20 with zoom 20 disable zoom-in.
        if (zoomLevel >= maxZoomLevel) {
            zoomInButton.setEnabled(false);
            zoomOutButton.setEnabled(true);
        } else if (zoomLevel <= minZoomLevel) {
            zoomInButton.setEnabled(true);
            zoomOutButton.setEnabled(false);
        } else {
            zoomInButton.setEnabled(true);
            zoomOutButton.setEnabled(true);
        }
    }
}

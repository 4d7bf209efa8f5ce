/*
 * Builds and manages an on-map floor picker: a vertical container whose child 1 is the floor list
 * and whose children 0 and 2 are image views. getContainer must run first, because initView reads
 * the container's children. initView runs once under a lock. It computes margins from resources
 * and the logo height, wires list clicks to the map held by weak reference, and sizes and styles
 * the container. refresh, or postRefresh on the UI thread, picks or creates one adapter per
 * building id and shows the list at the current floor. Margin fields are shared by
 * setLayoutMargin, setPadding and postUpdate, and reach the screen only when the layout params are
 * set on the container again.
 */
package com.huawei.hms.maps.provider.cache;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.huawei.hms.maps.foundation.utils.DensityUtil;
import com.huawei.hms.maps.model.IndoorBuilding;
import com.huawei.hms.maps.provider.adapter.IndoorFloorAdapter;
import com.huawei.hms.maps.provider.huawei.adv.R;
import com.huawei.hms.maps.provider.util.ThreadUtil;
import com.huawei.hms.maps.utils.LogM;
import com.huawei.map.mapapi.HWMap;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;

public class IndoorControlCache {
    private static final String TAG = "IndoorControlCache";

    /**
     * Used for inflating and for resources; clear nulls it, so inflateContainer and initView have
     * no context after a clear.
     */
    public Context context;
    public FrameLayout.LayoutParams layoutParams;
    public LinearLayout container;
    public ListView listView;
    // layout dp -> px
    public float density;
    /**
     * Pixel margins, -1 until initView fills them from dimension resources; setPadding replaces
     * them only when all four pass the range checks.
     */
    public int marginStart = -1;
    public int marginTop = -1;
    public int marginEnd = -1;
    public int marginBottom = -1;
    /**
     * One adapter per building id, so returning to a building reuses its floor list and selection;
     * emptied by clear.
     */
    public HashMap<String, IndoorFloorAdapter> adapters = new HashMap<>();
    /**
     * Read once outside the lock as a fast path and again inside it, so concurrent callers run the
     * set-up only once; clear leaves it true.
     */
    public boolean initialized = false;
    public final Object lock = new Object();
    public boolean darkMode;
    /**
     * Weak, so the cache does not hold the map; clicks stop switching floors once the map is
     * collected or the reference is unset.
     */
    public WeakReference mapRef;

    public IndoorControlCache(Context context, boolean darkMode) {
        this.context = context;
        this.darkMode = darkMode;
    }

    public void clear() {
        this.layoutParams = null;
        this.container = null;
        this.listView = null;
        this.context = null;
        this.adapters.clear();
        this.mapRef = null;
    }

    public final void initView() {
        if (initialized) {
            return;
        }

        LogM.d(TAG, "init indoor view");
        synchronized (lock) {
            if (initialized) {
                return;
            }
            // Converts the dp literals below to pixels, e.g. 40 dp at density 2.0 becomes 80 px.
            this.density = DensityUtil.getDensity(context);
            BitmapFactory.Options options = new BitmapFactory.Options();
            try {
                // The logo is decoded only to learn its height; if decoding runs out of memory,
                // outHeight keeps whatever Options held before the call.
                BitmapFactory.decodeResource(context.getResources(), R.drawable.hw_icon_logo_light, options);
            } catch (OutOfMemoryError e) {
                LogM.e(TAG, "get logo failed");
            }
            final int logoHeight = options.outHeight;
            // Lifts the control above the logo: margin plus logo height plus 12 dp, e.g. 16 px +
            // 60 px + 36 px at density 3 gives 112 px.
            marginBottom = context.getResources().getDimensionPixelOffset(R.dimen.legal_margin_bottom) + logoHeight
              + (int) (density * 12);
            marginStart = context.getResources().getDimensionPixelOffset(R.dimen.legal_margin_start);
            marginTop = context.getResources().getDimensionPixelOffset(R.dimen.legal_margin_top);
            marginEnd = context.getResources().getDimensionPixelOffset(R.dimen.legal_margin_end);

            this.listView = (ListView) container.getChildAt(1);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    LogM.v(TAG, "indoor control click: " + position);
                    if (parent == null || parent.getAdapter() == null) {
                        return;
                    }

                    IndoorFloorAdapter adapter = (IndoorFloorAdapter) parent.getAdapter();
                    // The selection is moved and redrawn before the map is told, so the tapped row
                    // highlights at once; the map switches only when a different row was tapped
                    // and it is still alive.
                    int oldPosition = adapter.getSelectedPosition();
                    adapter.setSelectedPosition(position);
                    adapter.notifyDataSetChanged();

                    if (oldPosition != position && mapRef != null && mapRef.get() != null) {
                        ((HWMap) mapRef.get()).switchIndoorFloor(adapter.getFloorName(), adapter.getItem(position));
                    }
                }
            });
            // Width fixed at 40 dp; the height wraps the list, whose own height refreshFloors
            // sets.
            this.layoutParams = new FrameLayout.LayoutParams((int) (40 * density), ViewGroup.LayoutParams.WRAP_CONTENT);
            setLayoutMargin();
            if (darkMode) {
                this.container.setBackgroundResource(R.drawable.shape_indoor_dark);
                ((ImageView) this.container.getChildAt(0)).setImageResource(R.drawable.ic_public_arrow_up_dark_0);
                ((ImageView) this.container.getChildAt(2)).setImageResource(R.drawable.ic_public_arrow_up_dark_0);
            }
            // Applied last so the container gets both the size and the margins chosen above.
            this.container.setLayoutParams(layoutParams);
            initialized = true;
        }
    }

    /**
     * Copies the four margin fields into layoutParams and pins the control to bottom-start; needs
     * layoutParams from initView.
     */
    public final void setLayoutMargin() {
        layoutParams.setMarginStart(marginStart);
        layoutParams.setMarginEnd(marginEnd);
        layoutParams.topMargin = marginTop;
        layoutParams.bottomMargin = marginBottom;
        layoutParams.gravity = Gravity.BOTTOM|Gravity.START;
    }

    /**
     * Inflates a new layout on every call and replaces the tracked container.
     */
    public LinearLayout getContainer() {
        return inflateContainer();
    }

    /**
     * Re-applies the current margins on the UI thread; nothing happens before a container exists.
     */
    public void postUpdate() {
        if (this.container == null) {
            return;
        }

        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setLayoutMargin();
                container.setLayoutParams(layoutParams);
            }
        });

    }

    /**
     * Hands off to the UI thread because refresh creates adapters and changes views.
     */
    public void postRefresh(final IndoorBuilding buildingStatus) {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refresh(buildingStatus);
            }
        });
    }

    /**
     * Reports GONE when no container was inflated, so callers treat a missing control as hidden.
     */
    public int getVisibility() {
        if (this.container != null) {
            return this.container.getVisibility();
        } else {
            return View.GONE;
        }
    }

    public void setPadding(int left, int top, int right, int bottom) {
        if (this.container == null) {
            return;
        }

        // Initialising first means the resource margins are already set and cannot later overwrite
        // the custom values stored below.
        initView();
        // When any side is out of range, the margins stay as they were and the view is left
        // unchanged.
        if (!checkPadding(left, top, right, bottom)) {
            return;
        }
        marginStart = left;
        marginTop = top;
        marginEnd = right;
        marginBottom = bottom;

        setLayoutMargin();
        container.setLayoutParams(layoutParams);
    }

    public void setMapRef(HWMap map) {
        this.mapRef = new WeakReference<>(map);
    }

    public final LinearLayout inflateContainer() {
        this.container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_indoor_select, null);
        return container;
    }

    public final void refresh(IndoorBuilding buildingStatus) {
        LogM.v(TAG, "refresh indoor control view");
        // Makes sure listView and layoutParams exist before the floor list is filled.
        initView();
        refreshFloors(buildingStatus);
    }

    public final void refreshFloors(IndoorBuilding buildingStatus) {
        String buildingId = buildingStatus.getBuildingId();
        String currentFloor = buildingStatus.getCurrFloorName();
        String[] floorNames = buildingStatus.getFloorNames();
        int floorNumber = -1;
        // Finds the index of the current floor in the building's list; if the floor is not listed,
        // the view is left as it was.
        for (int i = 0; i < floorNames.length; i++) {
            if (currentFloor.equals(floorNames[i])) {
                floorNumber = i;
                break;
            }
        }
        if (floorNumber == -1) {
            LogM.i(TAG, "current floor number is not correct");
            return;
        }

        IndoorFloorAdapter adapter;
        if (adapters.containsKey(buildingId)) {
            adapter = adapters.get(buildingId);
            if (adapter != null) {
                int oldPosition = adapter.getSelectedPosition();
                // A visible control that already shows this floor needs no work.
                if (container.getVisibility() == View.VISIBLE && oldPosition == floorNumber) {
                    // 已显示，无需刷新
                    return;
                }
                // 刷新floor状态
                adapter.updateSelectedPosition(floorNumber);
                if (container.getVisibility() != View.VISIBLE) {
                    // When the control was hidden, the selection is cleared after moving it to the
                    // current floor.
                    adapter.clearSelection();
                }
            }
        } else {
            // A new building gets an adapter that starts at the current floor and uses the current
            // dark-mode flag.
            adapter = new IndoorFloorAdapter(this.context, Arrays.asList(floorNames), floorNumber, buildingId, this.darkMode);
            adapters.put(buildingId, adapter);
        }

        // Under four floors the list is 40 dp per floor, e.g. 3 floors at density 2 gives 240 px;
        // four or more are capped at 150 dp and scroll.
        if (floorNames.length < 4) {
            LinearLayout.LayoutParams rootParams =
              new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * floorNames.length * density));
            listView.setLayoutParams(rootParams);
        } else {
            LinearLayout.LayoutParams rootParams =
              new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (150 * density));
            listView.setLayoutParams(rootParams);
        }
        listView.setAdapter(adapter);
        // Positions the list at the current floor's row.
        listView.setSelection(floorNumber);

        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
        LogM.d(TAG, "refresh indoor control finish");
    }

    /**
     * Needs an inflated container.
     */
    public final void hide() {
        this.container.setVisibility(View.GONE);
    }

    /**
     * All four sides must pass; the && chain stops at the first failure, so only that side is
     * logged.
     */
    public final boolean checkPadding(int left, int top, int right, int bottom) {
        return checkHorizontalScope("padding start", left)
          && checkHorizontalScope("padding end", right)
          && checkVerticalScope("padding bottom", bottom)
          && checkVerticalScope("padding top", top);
    }

    /**
     * The valid range is 0 to the parent width minus the container width, e.g. 1080 - 120 allows
     * 0..960; without a ViewGroup parent only 0 passes.
     */
    public final boolean checkHorizontalScope(String side, int offset) {
        int maxPadding = 0;
        if (this.container != null && this.container.getParent() instanceof ViewGroup) {
            maxPadding = ((ViewGroup) this.container.getParent()).getWidth() - this.container.getWidth();
        }
        boolean success = offset >= 0 && offset <= maxPadding;
        if (!success) {
            LogM.e(TAG, "checkHorizontalScope Failed: " + side + " is out of range");
        }
        return success;
    }

    /**
     * Same rule vertically: 0 to the parent height minus the container height.
     */
    public final boolean checkVerticalScope(String side, int offset) {
        int maxPadding = 0;
        if (this.container != null && this.container.getParent() instanceof ViewGroup) {
            maxPadding = ((ViewGroup) this.container.getParent()).getHeight() - this.container.getHeight();
        }
        boolean success = offset >= 0 && offset <= maxPadding;
        if (!success) {
            LogM.e(TAG, "checkVerticalScope Failed: " + side + " is out of range");
        }
        return success;
    }

    public void setDarkMode(boolean darkMode) {
        // The flag is always stored, so a later initView or new adapter uses it; views are
        // restyled only once an adapter is attached.
        this.darkMode = darkMode;
        if (this.container == null || this.listView == null || this.listView.getAdapter() == null) {
            return;
        }
        if (darkMode) {
            this.container.setBackgroundResource(R.drawable.shape_indoor_dark);
            ((ImageView) this.container.getChildAt(0)).setImageResource(R.drawable.ic_public_arrow_up_dark_0);
            ((ImageView) this.container.getChildAt(2)).setImageResource(R.drawable.ic_public_arrow_up_dark_0);
        } else {
            this.container.setBackgroundResource(R.drawable.shape_indoor);
            ((ImageView) this.container.getChildAt(0)).setImageResource(R.drawable.ic_public_arrow_up_0);
            ((ImageView) this.container.getChildAt(2)).setImageResource(R.drawable.ic_public_arrow_up_0);
        }

        IndoorFloorAdapter adapter = (IndoorFloorAdapter) this.listView.getAdapter();
        // The adapter's rows follow the same mode and are redrawn.
        adapter.setDimmed(darkMode);
        adapter.notifyDataSetChanged();
    }
}

// Stand-in for the native map engine's map object (com.huawei.map.mapapi.HWMap): keeps the style
// it is given, the indoor floor it is switched to, the style updates it is told about and its
// style-file lock; it draws nothing.
package com.huawei.map.mapapi;

import com.huawei.hms.maps.model.MapStyleOptions;

import java.util.concurrent.locks.ReentrantLock;

public class HWMap {
    private final ReentrantLock fileLock = new ReentrantLock();
    private volatile MapStyleOptions style;
    private volatile int styleUpdates;
    private volatile String building;
    private volatile String floor;

    public void getFileLock() {
        fileLock.lock();
    }

    public void releaseFileLock() {
        if (fileLock.isHeldByCurrentThread()) {
            fileLock.unlock();
        }
    }

    /** The style files changed on disk: the map reloads them. */
    public void onUpdateMapStyle() {
        styleUpdates++;
    }

    public int getStyleUpdateCount() {
        return styleUpdates;
    }

    public void innerSetMapStyle(MapStyleOptions options) {
        this.style = options;
    }

    public MapStyleOptions getMapStyle() {
        return style;
    }

    public void switchIndoorFloor(String buildingId, String floorName) {
        this.building = buildingId;
        this.floor = floorName;
    }

    public String getIndoorBuilding() {
        return building;
    }

    public String getIndoorFloor() {
        return floor;
    }
}

/*
 * Immutable holder of a building id, the current floor's name and the names of all floors, set
 * once at construction.
 */
package com.huawei.hms.maps.model;

/** The building whose floors the map shows. */
public class IndoorBuilding {
    private final String buildingId;
    private final String currFloorName;
    private final String[] floorNames;

    public IndoorBuilding(String buildingId, String currFloorName, String[] floorNames) {
        this.buildingId = buildingId;
        this.currFloorName = currFloorName;
        // The array is stored and returned as passed, so caller and object share it and a change
        // through either reference shows in both.
        this.floorNames = floorNames;
    }

    public String getBuildingId() { return buildingId; }
    public String getCurrFloorName() { return currFloorName; }
    public String[] getFloorNames() { return floorNames; }
}

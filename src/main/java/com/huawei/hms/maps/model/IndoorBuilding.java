package com.huawei.hms.maps.model;

import java.util.List;

/** The building whose floors the map shows. */
public class IndoorBuilding {
    private final String buildingId;
    private final String currFloorName;
    private final List<String> floorNames;

    public IndoorBuilding(String buildingId, String currFloorName, List<String> floorNames) {
        this.buildingId = buildingId;
        this.currFloorName = currFloorName;
        this.floorNames = floorNames;
    }

    public String getBuildingId() { return buildingId; }
    public String getCurrFloorName() { return currFloorName; }
    public List<String> getFloorNames() { return floorNames; }
}

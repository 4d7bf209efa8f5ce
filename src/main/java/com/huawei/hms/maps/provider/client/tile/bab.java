package com.huawei.hms.maps.provider.client.tile;

import com.huawei.hms.maps.foundation.client.bad;
import com.huawei.hms.maps.provider.client.tile.dto.GetTileResponseDTO;

/** Turns a tile response into the reply; only named by a GeofenceHandler branch that nothing creates. */
public interface bab {
    Object a(bad client, GetTileResponseDTO response);
}

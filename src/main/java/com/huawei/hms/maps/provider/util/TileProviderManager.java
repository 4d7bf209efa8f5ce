/*
 * Static registry of tile types the app shields and of one app-supplied tile source.
 * isTileShielded is a plain set lookup on the tile's type. The listener lives in one volatile
 * slot, so setting a new one replaces the old and null clears it.
 */
package com.huawei.hms.maps.provider.util;

import com.huawei.hms.maps.TileParams;
import com.huawei.hms.maps.provider.client.tile.dto.GetTileRequestDTO;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** Tiles the app shields (by type) and the app's own tile source for type 5. */
public abstract class TileProviderManager {
    /**
     * onResponse carries the tile bytes with the HTTP code, while onFailure carries only the code.
     */
    public interface TileRequestCallback {
        void onFailure(int httpCode);

        void onResponse(byte[] tileContent, int httpCode);
    }

    public interface TileRequestListener {
        boolean getTile(GetTileRequestDTO request, TileRequestCallback callback);

        void cancelTile(GetTileRequestDTO request);
    }

    public static final Set<String> shieldedTypes = new CopyOnWriteArraySet<>();
    private static volatile TileRequestListener tileRequestListener;

    public static boolean isTileShielded(TileParams tileParams) {
        return shieldedTypes.contains(tileParams.getTileType());
    }

    public static TileRequestListener getTileRequestListener() {
        return tileRequestListener;
    }

    public static void setTileRequestListener(TileRequestListener listener) {
        tileRequestListener = listener;
    }
}

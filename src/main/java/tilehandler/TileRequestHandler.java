/*
 * Two tile-fetch entry points; each takes TileParams and a TileResponseCallback and returns a
 * boolean.
 */
package tilehandler;

import com.huawei.hms.maps.TileParams;

public interface TileRequestHandler {
    boolean requestTileAsync(TileParams tileParams, TileResponseCallback callback);

    boolean getTile(TileParams tileParams, TileResponseCallback callback);
}

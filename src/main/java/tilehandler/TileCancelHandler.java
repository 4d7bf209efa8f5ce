/*
 * Callback that cancels the tile request described by the given TileParams.
 */
package tilehandler;

import com.huawei.hms.maps.TileParams;

public interface TileCancelHandler {
    void cancel(TileParams tileParams);
}

/*
 * Sends a list of level tile infos and answers through a TileResponseCallback.
 */
package tilehandler;

import java.util.List;

public interface TileSyncHandler {
    boolean sendVmpChanged(List levelTileInfos, TileResponseCallback callback);
}

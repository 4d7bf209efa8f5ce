/*
 * Reports layer tile records through one shared client instance. reportTileInfos copies a tile
 * list into an array on a request DTO and passes it to reportLayerTiles. That method wraps the DTO
 * in a RECORD_LAYER_TILE request and submits sendSafely to the executor returned for that request.
 * sendSafely turns a ClientException into a response that carries the exception's return info
 * instead of throwing.
 */
package com.huawei.hms.maps.provider.client.tile;

import com.huawei.hms.maps.foundation.client.BaseClient;
import com.huawei.hms.maps.foundation.client.ClientException;
import com.huawei.hms.maps.foundation.client.ClientRequest;
import com.huawei.hms.maps.foundation.consts.MapApiRequests;
import com.huawei.hms.maps.foundation.dto.BaseResponseDTO;
import com.huawei.hms.maps.provider.client.tile.dto.LayerTileInfo;
import com.huawei.hms.maps.provider.client.tile.dto.LayerTileInfoRequestDTO;

import java.util.List;

/**
 * Tile service client
 */
public class LayerTileReportClient extends BaseClient  {
    public final BaseResponseDTO sendSafely(ClientRequest request) {
        try {
            return execute(request, BaseResponseDTO.class);
        } catch (ClientException e) {
            // A failure comes back as a new response holding the exception's return info, so
            // callers check the response rather than catch an exception.
            BaseResponseDTO layerTileResponseDTO = new BaseResponseDTO();
            layerTileResponseDTO.updateReturnInfo(e.getReturnInfo());
            return layerTileResponseDTO;
        }
    }

    public BaseResponseDTO reportLayerTiles(LayerTileInfoRequestDTO reportTileInfoRequest){
        ClientRequest request = new ClientRequest(MapApiRequests.RECORD_LAYER_TILE, reportTileInfoRequest);
        return getRequestExecutor(request).submit(() -> sendSafely(request));
    }

    public BaseResponseDTO reportTileInfos(List<LayerTileInfo> tiles){
        LayerTileInfoRequestDTO reportLayerTileInfoRequest = new LayerTileInfoRequestDTO();
        // Because the array is sized to the list, toArray fills it in place. An empty list gives
        // an empty array, and a null list throws NullPointerException at size().
        LayerTileInfo[] tileInfos = new LayerTileInfo[tiles.size()];
        tiles.toArray(tileInfos);
        reportLayerTileInfoRequest.setLayerTiles(tileInfos);
        // The report goes through the singleton, not this instance.
        return getInstance().reportLayerTiles(reportLayerTileInfoRequest);
    }

    /**
     * Holder class whose INSTANCE is created when the class is first initialized, which happens on
     * the first getInstance call.
     */
    public abstract static class InstanceHolder {
        public static final LayerTileReportClient INSTANCE = new LayerTileReportClient();

        public static LayerTileReportClient getInstance() {
            return INSTANCE;
        }
    }

    @Override
    public String getName() {
        return "LayerTileReportClient";
    }

    public static LayerTileReportClient getInstance(){
        return InstanceHolder.getInstance();
    }
}

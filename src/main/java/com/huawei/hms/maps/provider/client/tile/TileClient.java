/*
 * Fetches one tile over HTTP from the CDN address and returns its bytes with the HTTP code.
 * requestTile picks a request config from the DTO, adds the tile's fields as query parameters
 * unless the method is POST, clears any earlier cancel for that tile, and passes readTileResponse
 * to the base client's call. The base client's validateRequest, prepareHeaders and buildClientUrl
 * are overridden to check tileType, set Content-Type and build the URL from the GRS CDN address.
 * The cancel set is shared state: cancelTileRequest marks a tile key, and a marked answer is
 * dropped when read.
 */
package com.huawei.hms.maps.provider.client.tile;

import android.text.TextUtils;

import com.huawei.hms.maps.foundation.cache.GrsCache;
import com.huawei.hms.maps.foundation.client.BaseClient;
import com.huawei.hms.maps.foundation.client.ClientException;
import com.huawei.hms.maps.foundation.client.ClientRequest;
import com.huawei.hms.maps.foundation.consts.ClientErrorCodes;
import com.huawei.hms.maps.foundation.consts.ErrorCodeConsts;
import com.huawei.hms.maps.foundation.consts.ErrorCodes;
import com.huawei.hms.maps.foundation.consts.MapApiRequests;
import com.huawei.hms.maps.foundation.dto.RequestConfig;
import com.huawei.hms.maps.foundation.utils.ApiVersionUtils;
import com.huawei.hms.maps.foundation.utils.UrlUtils;
import com.huawei.hms.maps.provider.client.tile.dto.GetTileRequestDTO;
import com.huawei.hms.maps.provider.client.tile.dto.GetTileResponseDTO;
import com.huawei.hms.maps.utils.LogM;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Fetches tiles from the TILE (CDN) address; the tile's fields go in the query. */
public class TileClient extends BaseClient {
    /**
     * The one instance that the static send and cancel methods both use, so cancel marks reach
     * requests sent through sendTileRequest.
     */
    private static final TileClient INSTANCE = new TileClient();
    /** Requests cancelled before their answer was read; their answer is dropped. */
    private final Set<String> cancelled = ConcurrentHashMap.newKeySet();

    public static TileClient getInstance() {
        return INSTANCE;
    }

    @Override
    public String getName() {
        return "TileClient";
    }

    public static GetTileResponseDTO sendTileRequest(GetTileRequestDTO dto) {
        return INSTANCE.requestTile(dto);
    }

    public static void cancelTileRequest(GetTileRequestDTO dto) {
        INSTANCE.cancelled.add(tileKey(dto));
    }

    /**
     * Example: type "5", x 3, y 4, z 2.0 and a null dataKey give "5/3/4/2.0/null". Requests with
     * equal keys share one cancel mark.
     */
    static String tileKey(GetTileRequestDTO dto) {
        String key = dto.getTileType() + "/" + dto.getX() + "/" + dto.getY() + "/" + dto.getZ() + "/" + dto.getDataKey();
        if (dto.getLocation() != null) {
            key += "/" + dto.getLocation() + "/" + dto.getZoom() + "/" + dto.getWidth() + "/" + dto.getHeight();
        }
        return key;
    }

    /**
     * A non-empty levelTiles list wins over the type. String.valueOf turns a null type into
     * "null", so the switch does not throw and a null type falls to default, the display variant
     * when V2 is on.
     */
    static RequestConfig configFor(GetTileRequestDTO dto) {
        if (dto.getLevelTiles() != null && !dto.getLevelTiles().isEmpty()) {
            return MapApiRequests.CHANGED_VMP;
        }
        switch (String.valueOf(dto.getTileType())) {
            case "10":
                return MapApiRequests.INDOOR_TILE;
            case "25":
                return MapApiRequests.TILE_3D;
            case "23":
                return MapApiRequests.TILE_3D_LANDMARK;
            case "27":
                return MapApiRequests.TERRAIN_TILE;
            default:
                return ApiVersionUtils.isV2Enabled() ? MapApiRequests.VMP_TILE_DISPLAY : MapApiRequests.VMP_TILE;
        }
    }

    public GetTileResponseDTO requestTile(GetTileRequestDTO dto) {
        ClientRequest request = new ClientRequest(configFor(dto), dto);
        GetTileResponseDTO response = new GetTileResponseDTO();
        if (!"POST".equals(request.getMethod().getValue())) {
            addQuery(request, dto);
        }
        // Cleared before sending, so a cancel left over from an earlier request for the same tile
        // cannot drop this answer; a cancel made while the call runs is still caught in
        // readTileResponse.
        cancelled.remove(tileKey(dto));
        return (GetTileResponseDTO) newCall(request).process(() -> readTileResponse(request, response));
    }

    /**
     * A location replaces x, y and z with location, zoom, width and height. z is cast to int, so
     * 14.7 goes out as "14". Empty optional strings are skipped, but isPublic and requestId are
     * added without that check.
     */
    private static void addQuery(ClientRequest request, GetTileRequestDTO dto) {
        request.addQueryParam("tileType", dto.getTileType());
        if (dto.getLocation() != null) {
            request.addQueryParam("location", dto.getLocation());
            request.addQueryParam("zoom", String.valueOf(dto.getZoom()));
            request.addQueryParam("width", String.valueOf(dto.getWidth()));
            request.addQueryParam("height", String.valueOf(dto.getHeight()));
        } else {
            request.addQueryParam("x", String.valueOf(dto.getX()));
            request.addQueryParam("y", String.valueOf(dto.getY()));
            request.addQueryParam("z", String.valueOf((int) dto.getZ()));
        }
        put(request, "tileVersion", dto.getTileVersion());
        put(request, "language", dto.getLanguage());
        put(request, "dataKey", dto.getDataKey());
        put(request, "p", dto.getP());
        request.addQueryParam("isPublic", String.valueOf(dto.getIsPublic()));
        request.addQueryParam("requestId", dto.getRequestId());
    }

    private static void put(ClientRequest request, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            request.addQueryParam(name, value);
        }
    }

    @Override
    public void validateRequest(ClientRequest request) throws ClientException {
        GetTileRequestDTO dto = (GetTileRequestDTO) request.getRequestBody();
        checkParam(dto == null || TextUtils.isEmpty(dto.getTileType()), "tileType is null or empty");
    }

    @Override
    public void prepareHeaders(ClientRequest request) {
        super.prepareHeaders(request);
        request.setHeader("Content-Type", "POST".equals(request.getMethod().getValue()) ? "application/json; charset=UTF-8" : null);
    }

    /** Sends the request to the TILE address and fills the answer's bytes and HTTP code. */
    public GetTileResponseDTO readTileResponse(ClientRequest request, GetTileResponseDTO response) {
        Response httpResponse = null;
        try {
            httpResponse = executeRequest(request);
            // Set before the cancel check, so a dropped answer still reports the code the server
            // sent.
            response.setHttpCode(httpResponse.getCode());
            // remove both tests and clears the mark, so one cancel drops at most one answer.
            if (cancelled.remove(tileKey((GetTileRequestDTO) request.getRequestBody()))) {
                response.updateReturnInfo(ErrorCodes.REQUEST_CANCELLED);
                return response;
            }
            // Only 200 reads the body; any other code, even another 2xx, leaves tileContent null
            // and reports REQUEST_FAILED.
            if (httpResponse.getCode() == 200) {
                response.setTileContent(((ResponseBody) httpResponse.getBody()).bytes());
                response.updateReturnInfo(ErrorCodes.SUCCESS);
            } else {
                response.updateReturnInfo(ClientErrorCodes.REQUEST_FAILED);
            }
        } catch (ClientException e) {
            // A ClientException is also recorded on the request, and the response gets httpCode -1
            // with the exception's error code.
            request.setError(e.getErrorCode(), e);
            response.setHttpCode(-1);
            response.updateReturnInfo(e.getErrorCode());
        } finally {
            // Runs on every path, including the cancel return; httpResponse is still null if
            // executeRequest threw.
            closeResponse(httpResponse);
        }
        return response;
    }

    @Override
    public void buildClientUrl(ClientRequest request) throws ClientException, MalformedURLException {
        // With no CDN address, ADDRESS_EMPTY is thrown instead of building a URL.
        String cdn = GrsCache.queryCdnAddress();
        if (TextUtils.isEmpty(cdn)) {
            throw createException(ErrorCodeConsts.ADDRESS_EMPTY, "CDN Address from GRS is empty.", -1, null);
        }
        request.setUrl(new URL(cdn + UrlUtils.buildUrlSuffix(getServiceName(), request.getApiPath())));
    }
}

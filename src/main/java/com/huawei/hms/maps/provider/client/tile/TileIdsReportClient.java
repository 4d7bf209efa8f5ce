/*
 * Builds and sends a RECORD_TILE_LOG report for a list of tile IDs and a request ID through one
 * shared client instance. reportTileIds calls buildRequest, which fills in the app ID, a fixed API
 * name, provider and SDK type, and a device snapshot from buildDeviceInfo. It then submits
 * sendRequest to the executor returned for the request. validateRequest is overridden to check the
 * body for a null object, an empty app ID, empty tile IDs and an empty request ID. sendRequest
 * converts a ClientException into a response holding its return info.
 */
package com.huawei.hms.maps.provider.client.tile;

import android.text.TextUtils;

import com.huawei.hms.maps.foundation.cache.ContextDataCache;
import com.huawei.hms.maps.foundation.client.BaseClient;
import com.huawei.hms.maps.foundation.client.ClientException;
import com.huawei.hms.maps.foundation.client.ClientRequest;
import com.huawei.hms.maps.foundation.consts.MapApiRequests;
import com.huawei.hms.maps.foundation.dto.BaseResponseDTO;
import com.huawei.hms.maps.foundation.utils.ApkUtils;
import com.huawei.hms.maps.foundation.utils.CountryUtils;
import com.huawei.hms.maps.foundation.utils.DeviceInfoUtils;
import com.huawei.hms.maps.provider.client.tile.dto.DeviceInfo;
import com.huawei.hms.maps.provider.client.tile.dto.TileIdsReportRequestDTO;
import com.huawei.hms.maps.provider.util.SdkUtils;

import java.util.List;

/**
 * Tile service client
 */
public class TileIdsReportClient extends BaseClient  {

    @Override
    public void validateRequest(ClientRequest request) throws ClientException {
        // The cast assumes the body is a TileIdsReportRequestDTO; any other body type throws
        // ClassCastException before any check runs.
        TileIdsReportRequestDTO dto = (TileIdsReportRequestDTO) request.getRequestBody();
        checkParam(dto == null, "request object is null");
        checkParam(TextUtils.isEmpty(dto.getAgcAppId()), "agcAppId is null or empty");
        // A null list and an empty list fail the same check.
        checkParam(dto.getTileIds() == null || dto.getTileIds().isEmpty(), "tileIds is null or empty");
        checkParam(TextUtils.isEmpty(dto.getRequestId()), "requestId is null or empty");
    }

    private BaseResponseDTO sendRequest(ClientRequest request) {
        try {
            return execute(request, BaseResponseDTO.class);
        } catch (ClientException e) {
            // A failure comes back as a new response carrying the exception's return info instead
            // of propagating.
            BaseResponseDTO layerTileResponseDTO = new BaseResponseDTO();
            layerTileResponseDTO.updateReturnInfo(e.getReturnInfo());
            return layerTileResponseDTO;
        }
    }

    public BaseResponseDTO reportTileIds(List<String> vmpTileList, String requestId){
        TileIdsReportRequestDTO tileIdsReportRequest = buildRequest(vmpTileList, requestId);
        ClientRequest request = new ClientRequest(MapApiRequests.RECORD_TILE_LOG, tileIdsReportRequest);
        return getRequestExecutor(request).submit(() -> sendRequest(request));
    }
    
    /**
     * Routes the call through the shared instance rather than this one.
     */
    public BaseResponseDTO reportTileIdsDefault(List<String> vmpTileList, String requestId) {
        return getInstance().reportTileIds(vmpTileList, requestId);
    }

    public final TileIdsReportRequestDTO buildRequest(List<String> vmpTileList, String requestid) {
        TileIdsReportRequestDTO tileIdsReportRequest = new TileIdsReportRequestDTO();
        tileIdsReportRequest.setAgcAppId(ContextDataCache.getAppId());
        // The API name, provider 0 and SDK type are the same in every report. Only the app ID,
        // tile IDs, request ID and device info vary between calls.
        tileIdsReportRequest.setApiName("MapTileService.getVmpTile");
        tileIdsReportRequest.setProvider(0);
        tileIdsReportRequest.setSdkType("ANDROID_SDK");
        tileIdsReportRequest.setTileIds(vmpTileList);
        tileIdsReportRequest.setRequestId(requestid);
        // Device info is collected again on every report rather than cached.
        tileIdsReportRequest.setDeviceInfo(buildDeviceInfo());
        return tileIdsReportRequest;
    }

    public final DeviceInfo buildDeviceInfo() {
        String sdkVersion = SdkUtils.getSdkVersion();
        String apkVersion = ApkUtils.getApkVersion();
        String deviceModel = DeviceInfoUtils.getDeviceModel();
        String brand = DeviceInfoUtils.getBrand();
        String memory = DeviceInfoUtils.getMemory();
        String systemVersion = DeviceInfoUtils.getSystemVersion();
        String oSVersion = DeviceInfoUtils.getOsVersion();
        String manufacturer = DeviceInfoUtils.getManufacturer();
        String deviceCountry = CountryUtils.getDeviceCountry();
        String packageName = ContextDataCache.getPackageName();

        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setApkVersion(apkVersion);
        deviceInfo.setBrand(brand);
        deviceInfo.setDeviceCountry(deviceCountry);
        deviceInfo.setDeviceModel(deviceModel);
        deviceInfo.setManufacturer(manufacturer);
        // Integer.parseInt throws NumberFormatException when the memory string is null or is not a
        // plain integer, for example "3.5" or "4GB". In that case buildRequest and reportTileIds
        // fail before any request is created.
        deviceInfo.setMemory(Integer.parseInt(memory));
        deviceInfo.setOsVersion(oSVersion);
        deviceInfo.setPackageName(packageName);
        deviceInfo.setSdkVersion(sdkVersion);
        deviceInfo.setSystemVersion(systemVersion);
        return deviceInfo;
    }


    /**
     * Holder class whose INSTANCE is created when the class is first initialized, on the first
     * getInstance call.
     */
    public abstract static class InstanceHolder {
        public static final TileIdsReportClient INSTANCE = new TileIdsReportClient();

        public static TileIdsReportClient getInstance() {
            return INSTANCE;
        }
    }

    public static TileIdsReportClient getInstance(){
        return InstanceHolder.getInstance();
    }

    @Override
    public String getName() {
        return "TileIdsReportClient";
    }
}

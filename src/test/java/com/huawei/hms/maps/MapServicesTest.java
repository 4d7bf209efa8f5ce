/*
 * Runs the map services' network paths against a local HTTP server whose base URL replaces the
 * service address lookup, and checks both what the client stores and what the server received.
 * Each test fires an asynchronous request, then polls with await, which also drains the main
 * looper so callbacks posted there run. server.last(path) gives the latest call to a path, or null
 * if there was none. server.calls lists the calls received, which lets a test prove whether a
 * request was made. The app id set in setUp is what the licence and parameter requests are
 * expected to carry.
 */
package com.huawei.hms.maps;

import app.bridge3.HomeWidgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import com.huawei.hms.framework.network.grs.GrsApi;
import com.huawei.hms.maps.auth.cache.AuthenticateCache;
import com.huawei.hms.maps.adv.cache.CacheInitializer;
import com.huawei.hms.maps.foundation.cache.ContextDataCache;
import com.huawei.hms.maps.foundation.cache.GrsCache;
import com.huawei.hms.maps.foundation.consts.ErrorCodes;
import com.huawei.hms.maps.foundation.utils.AuthUtils;
import com.huawei.hms.maps.foundation.cache.SysParamCache;
import com.huawei.hms.maps.model.MapAuthInfo;
import com.huawei.hms.maps.provider.authdata.AuthInfoPublisher;
import com.huawei.hms.maps.provider.cache.CustomLayerCache;
import com.huawei.hms.maps.provider.cache.CustomMapStyleCache;
import com.huawei.hms.maps.provider.cache.LayerStyleCache;
import com.huawei.hms.maps.provider.cache.LayerTileReportCache;
import com.huawei.hms.maps.provider.cache.MapStyleCache;
import com.huawei.hms.maps.provider.cache.TileCache;
import com.huawei.hms.maps.provider.cache.TileIdsReportCache;
import com.huawei.hms.maps.provider.client.tile.dto.LayerTileInfo;
import com.huawei.hms.maps.provider.util.CustomLayerUtil;
import com.huawei.hms.maps.provider.util.MapProviderHolder;
import com.huawei.hms.maps.provider.util.ZipUtil;
import com.huawei.map.mapapi.HWMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import tilehandler.TileResponseCallback;

/** The map services against the local stand-in map server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MapServicesTest {
    /**
     * Created anew for each test and closed in tearDown.
     */
    private MapStandInServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new MapStandInServer();
        // Points service address resolution at the local server and clears cached addresses, so no
        // earlier test's URLs remain; GrsCache is then marked initialized.
        GrsApi.setBaseUrl(server.baseUrl());
        GrsCache.clearCache();
        GrsCache.initialized = true;
        context = RuntimeEnvironment.getApplication();
        // Set before initialize; the licence and system-parameter tests look for this id in
        // request bodies.
        MapsInitializer.setAppId("107654321");
        MapsInitializer.initialize(context);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Polls done for up to 10 seconds and fails with "timed out" after that. Between polls it runs
     * everything queued on the main looper and sleeps 10 ms, so results delivered through the main
     * thread become visible.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void licenceCheckIsRefusedAndHandled() throws Exception {
        // The phone's side: the app is signed, so it has a certificate fingerprint.
        PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        // Gives the package one signature so ContextDataCache has something to build a fingerprint
        // from; the test expects the fingerprint to be 95 characters long.
        info.signatures = new Signature[] {new Signature(new byte[] {0x30, 0x01, 0x02})};
        AuthInfoPublisher.publish(new MapAuthInfo().identifyResult(""));
        HomeWidgets.initMapServices(context);
        assertEquals(95, ContextDataCache.getPackageFingerprint().length());
        // Waits until the server's refusal has been stored as the auth result.
        await(() -> MapStandInServer.REFUSED.equals(AuthUtils.getAuthResult()));
        MapStandInServer.Call call = server.last("/license/authenticate");
        assertTrue(call.body.contains("\"appId\":\"107654321\"") && call.body.contains("\"requestId\""));
        // The request carries no apikey header, and the refusal is recorded in the authenticate
        // cache as ErrorCodes.API_KEY_CONFIG_ERROR.
        assertNull(call.headers.get("apikey"));
        assertEquals(ErrorCodes.API_KEY_CONFIG_ERROR, AuthenticateCache.getInstance().authInfo.getErrorCode());
        assertTrue(call.body.contains("\"statisticsEnable\":1") && call.body.contains("\"deviceId\""));
    }

    @Test
    public void systemParametersAreAppliedFromServer() throws Exception {
        SysParamCache.setInitialized(false);
        SysParamCache.initQuery();
        // A batch number of 5 shows the server's answer has been applied; the wait duration of
        // 90000 and the disabled vector CDN come from the same response.
        await(() -> SysParamCache.getMapReportBatchNum() == 5);
        assertEquals(90000, SysParamCache.getMapReportWaitDuration());
        assertFalse(SysParamCache.getVectorCdnEnable());
        assertTrue(server.last("/config/querysystemparam").body.contains("107654321"));
    }

    @Test
    public void mapStyleUpdateUnpacksStylesAndTellsMap() throws Exception {
        HWMap map = new HWMap();
        MapStyleCache.setEnabled(true);
        MapStyleCache.addMap(map);
        // The test waits for status 2 after adding the map; by then the style archive has been
        // unpacked under files/map-style.
        await(() -> MapStyleCache.getStatus() == 2);
        File dir = new File(context.getFilesDir(), "map-style");
        assertEquals(server.mapStyleVersion, ZipUtil.readFile(new File(dir, "version.txt").getPath()));
        assertTrue(new File(dir, "brand/brand.json").isFile());
        // The map is told of the new style once, and the request carried an x-requestid header.
        assertEquals(1, map.getStyleUpdateCount());
        assertNotNull(server.last("/getAndroidMapStyle").headers.get("x-requestid"));
    }

    @Test
    public void customStyleIsFetchedForStyleId() throws Exception {
        HWMap map = new HWMap();
        MapProviderHolder.getInstance().setHWMap(map);
        MapProviderHolder.getInstance().setStyleId("style-night");
        CustomMapStyleCache cache = new CustomMapStyleCache();
        cache.loadStyleAsync();
        // State 1 is the loading state that the test waits to leave. State 2 means success, after
        // which applyMapStyle puts the server's JSON for style-night onto the map.
        await(() -> cache.getState() != 1);
        assertEquals(2, cache.getState());
        cache.applyMapStyle();
        assertEquals(server.customStyles.get("style-night"), map.getMapStyle().getJson());

        // Reusing the same cache with an id the server does not know ends in state 0.
        MapProviderHolder.getInstance().setStyleId("no-such-style");
        cache.loadStyleAsync();
        await(() -> cache.getState() != 1);
        assertEquals(0, cache.getState());
    }

    @Test
    public void customAndLayerStylesAreUnpacked() throws Exception {
        AtomicReference<String> hagPath = new AtomicReference<>();
        // The listener stores either a directory path or "error " plus a code. Both are non-null,
        // so await ends on either outcome and the assertions tell them apart.
        new CustomLayerCache().requestHAGLayer(new CustomLayerCache.HAGLayerListener() {
            @Override
            public void addHAGCustomLayer(String path) {
                hagPath.set(path);
            }

            @Override
            public void addHAGCustomLayerErr(String errorCode) {
                hagPath.set("error " + errorCode);
            }
        });
        await(() -> hagPath.get() != null);
        // On success the path ends with card-map-style and holds style.json.
        assertTrue(hagPath.get(), hagPath.get().endsWith("card-map-style"));
        assertTrue(new File(hagPath.get(), "style.json").isFile());

        AtomicReference<String> layer = new AtomicReference<>();
        CustomLayerUtil.CustomLayerCallback layerCallback = new CustomLayerUtil.CustomLayerCallback() {
            @Override
            public void addCustomLayer(String path, String cdnEnable) {
                layer.set(path + "|" + cdnEnable);
            }

            @Override
            public void addCustomLayerErr(String code) {
                layer.set("error " + code);
            }
        };
        new LayerStyleCache().requestCustomLayer(0, "rain", layerCallback);
        await(() -> layer.get() != null);
        // split takes a regular expression, so the pipe is escaped; index 0 is the path and index
        // 1 the CDN flag, expected to be "1".
        String path = layer.get().split("\\|")[0];
        assertTrue(layer.get(), path.endsWith("custom-layer/rain"));
        // The unpacked info.txt must start with version=3.
        assertTrue(ZipUtil.readFile(path + "/info.txt").startsWith("version=3"));
        assertEquals("1", layer.get().split("\\|")[1]);
        // With the server gone, the failure's code reaches the callback.
        server.close();
        // Cleared so that await waits for the new callback rather than seeing the old path.
        layer.set(null);
        new LayerStyleCache().requestCustomLayer(0, "rain", layerCallback);
        await(() -> layer.get() != null);
        assertEquals("error -2", layer.get());
    }

    @Test
    public void tilesLoadOnlyBehindTheLicenceGate() throws Exception {
        // With an empty identify result published, the first tile request goes through.
        AuthInfoPublisher.publish(new MapAuthInfo().identifyResult(""));
        // Marking the version not ready makes the new TileCache fetch the vector tile version,
        // which the test awaits until it equals the server's.
        TileCache.setVersionReady(false);
        TileCache tileCache = new TileCache();
        await(() -> server.vmpTileVersion.equals(TileCache.getVmpTileVersion()));
        TileCache.TileLoader loader = new TileCache.TileLoader(tileCache);
        AtomicReference<String> got = new AtomicReference<>();
        AtomicInteger failure = new AtomicInteger();
        TileResponseCallback cb = new TileResponseCallback() {
            @Override
            public void onFailure(int httpCode) {
                failure.set(httpCode);
            }

            @Override
            public void onResponse(byte[] tileContent, int httpCode) {
                got.set(new String(tileContent, StandardCharsets.UTF_8) + " " + httpCode);
            }
        };
        // getTile returns true and has already answered when it returns, since no await follows:
        // the body echoes id 1, 3/4/5 and v880, and the status is 200.
        assertTrue(loader.getTile(new TileParams("1", 3, 4, 5f), cb));
        assertEquals("tile 1 3/4/5 v880 200", got.get());

        // The licence check refused: no tile is asked for, the gate answers 403.
        int before = server.calls.size();
        AuthInfoPublisher.publish(new MapAuthInfo().identifyResult(MapStandInServer.REFUSED));
        assertFalse(loader.getTile(new TileParams("1", 3, 5, 5f), cb));
        assertEquals(403, failure.get());
        assertEquals(before, server.calls.size());
    }

    @Test
    public void tileAndLayerReportsReachServer() throws Exception {
        AtomicInteger finished = new AtomicInteger();
        TileIdsReportCache tileReports = new TileIdsReportCache();
        tileReports.setListener(finished::incrementAndGet);
        // Reset so that the await passes only once this report's result "0" has been stored.
        TileIdsReportCache.reportResult = "";
        tileReports.reportTileIds(Arrays.asList("t-1-2-3", "t-1-2-4"), "880");
        // The listener counts finished reports: 1 here, then 2 after the layer report, which
        // reuses the same counter.
        await(() -> finished.get() == 1 && "0".equals(TileIdsReportCache.reportResult));
        String body = server.last("/vmp-tile/recordTileLog").body;
        // The tile log body lists the tile ids, a requestId and the name
        // MapTileService.getVmpTile.
        assertTrue(body.contains("t-1-2-4") && body.contains("\"requestId\"") && body.contains("MapTileService.getVmpTile"));

        LayerTileInfo tile = new LayerTileInfo();
        tile.setLayerId("rain");
        tile.setTileId("5-3-4");
        new LayerTileReportCache().report(Collections.singletonList(tile), finished::incrementAndGet);
        await(() -> finished.get() == 2);
        assertTrue(server.last("/layer/recordLayerTile").body.contains("5-3-4"));
        // Neither report leads to a licence request, so the server has no call to
        // /license/authenticate.
        assertNull(server.last("/license/authenticate"));
    }
}

/*
 * Drives map objects through MapView into a MapController, then reads back what the controller
 * recorded: marker attributes and animations, cluster removals, heat map options, custom layers,
 * zoom button state and parcel round trips. Each test starts with a new controller and a MapView
 * built on it, so the controller's markers, heatMaps and layers maps hold only that test's
 * objects. The assertions read those maps directly rather than a rendered map. A change in how
 * MapView forwards calls therefore shows up as a missing entry or a differently named attribute.
 */
package com.huawei.hms.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Parcel;
import android.view.MotionEvent;

import com.huawei.hms.maps.provider.util.ClusterProvider;
import com.huawei.map.MapController;
import com.huawei.map.mapapi.HWMap;
import com.huawei.map.mapapi.model.LatLng;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mc.LatLng2;

/** Markers, clusters, heat maps, custom layers and zoom buttons against the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MapEngineTest {
    /**
     * Receives the calls the map objects make; its markers, heatMaps and layers maps are what the
     * tests assert against.
     */
    private MapController engine;
    private MapView map;
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        MapsInitializer.initialize(context);
        engine = new MapController();
        // The view wraps this test's controller, so objects created through map reach engine.
        map = new MapView(engine);
    }

    /**
     * Builds a marker titled "Booth 12" with snippet "Hall B" and fails the test if applyOptions
     * rejects the options. It then registers the marker in the view's marker map under its id, so
     * code that starts from the view, such as MarkerDragHandler, can find it.
     */
    private MarkerImpl marker(double lat, double lng, boolean draggable) {
        MarkerImpl marker = new MarkerImpl(map, new InfoWindowStyle());
        assertTrue(marker.applyOptions(new MarkerAttributes().setPosition(new LatLng(lat, lng))
                .setTitle("Booth 12").setSnippet("Hall B")));
        marker.setDraggable(draggable);
        map.getMarkers().put(marker.markerId, marker);
        return marker;
    }

    @Test
    public void markerGoesToEngineAndShowsItsInfoWindow() throws Exception {
        MarkerImpl marker = marker(48.2, 16.37, false);
        JSONObject attrs = engine.markers.get(marker.markerId).attributes;
        // Default options leave the marker visible and not flat with anchor V at 1.0, and the
        // latitude passes through unchanged.
        assertEquals(1.0, attrs.getDouble("anchorV"), 0);
        assertEquals(48.2, attrs.getDouble("latitude"), 0);
        assertTrue(attrs.getBoolean("visible"));
        assertFalse(attrs.getBoolean("flat"));
        // This second marker is never put in the view's marker map yet still reaches the
        // controller, so applyOptions alone sends the attributes.
        MarkerImpl flat = new MarkerImpl(map, new InfoWindowStyle());
        assertTrue(flat.applyOptions(new MarkerAttributes().setPosition(new LatLng(1, 1)).setFlat(true)));
        assertTrue(engine.markers.get(flat.markerId).attributes.getBoolean("flat"));
        // The info window view built from InfoWindowStyle takes its title text from the marker's
        // title.
        marker.showInfoWindow();
        assertTrue(marker.isInfoWindowShown());
        assertEquals("Booth 12", ((InfoWindowView) marker.getInfoWindowView()).titleView.getText().toString());
        // Starting an alpha animation records exactly one animation on the controller's entry for
        // this marker.
        marker.setAnimation(new com.huawei.hms.maps.model.animation.AlphaAnimation(1f, 0f));
        assertTrue(marker.startAnimation());
        assertEquals(1, engine.markers.get(marker.markerId).animations.size());
        // A negative rotation turns a newly set info window anchor too: (0.5, 0) at -90 degrees.
        marker.setRotation(-90f);
        marker.setInfoWindowAnchor(0.5f, 0f);
        assertEquals(-0.5f, marker.initialInfoWindowAnchorU, 1e-4f);
        assertEquals(1.0f, marker.initialInfoWindowAnchorV, 1e-4f);
    }

    @Test
    public void dragMovesMarkerAndTellsListener() {
        MarkerImpl marker = marker(0.001, 0.001, true);
        List<String> events = new ArrayList<>();
        // The listener records callbacks in arrival order, so the list check below proves that
        // start, one drag and end each fire once and in that order.
        map.setMarkerListener(new LatLng2() {
            @Override public void onMarkerDragStart(ClusterMarker m) { events.add("start"); }
            @Override public void onMarkerDrag(ClusterMarker m) { events.add("drag"); }
            @Override public void onMarkerDragEnd(ClusterMarker m) { events.add("end"); }
        });
        MarkerDragHandler drag = new MarkerDragHandler(map);
        // The marker sits ~5 px right of and above the screen centre at zoom 10.
        float cx = engine.width / 2f + 5;
        float cy = engine.height / 2f - 5;
        // Start, move and end are fed as separate MotionEvents. The move shifts the finger 100 px
        // right at the same height, which must push the marker's longitude from 0.001 past 0.1.
        assertTrue(drag.onDragStart(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, cx, cy, 0)));
        assertTrue(drag.onDrag(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, cx + 100, cy, 0)));
        drag.onDragEnd(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, cx + 100, cy, 0));
        assertEquals(List.of("start", "drag", "end"), events);
        assertTrue(engine.markers.get(marker.markerId).position().longitude > 0.1);
        // Nothing under the finger: no drag.
        assertFalse(drag.onDragStart(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
    }

    @Test
    public void clusterDisposesOnlyTheMarkersItCreated() {
        ClusterManager manager = new ClusterManager(new HWMap(), new ClusterProvider(map));
        ClusterManager.Cluster cluster = manager.newCluster();
        ClusterMarker created = cluster.addMarkerOption(new MarkerAttributes().setPosition(new LatLng(1, 1)));
        ClusterMarker adopted = cluster.addMarker(new ClusterMarker(marker(2, 2, false)));
        // Two markers are on the controller: the one addMarkerOption built and the one the helper
        // made. Removing both leaves one there, because only the created marker is disposed; the
        // adopted one is only released from the cluster, and removing it a second time returns
        // false.
        assertEquals(2, engine.markers.size());
        assertTrue(manager.removeMarker(created));
        assertTrue(manager.removeMarker(adopted));
        assertTrue(created.isDisposed());
        assertFalse(adopted.isDisposed());
        assertFalse(adopted.isClustered());
        assertEquals(1, engine.markers.size());
        assertFalse(manager.removeMarker(adopted));
    }

    @Test
    public void heatMapSendsItsOptionsAndUpdates() throws Exception {
        // A LinkedHashMap keeps the zoom keys in insertion order. Its single entry maps zoom 0 to
        // radius 20, which is sent as the first element of the radius array under val.
        Map<Float, Float> radius = new LinkedHashMap<>();
        radius.put(0f, 20f);
        HeatMapImpl heat = new HeatMapImpl(map, "crowd", new HeatMapOptions().sourceId("visitors").radius(radius));
        MapController.Heat h = engine.heatMaps.get("crowd");
        JSONObject options = new JSONObject(h.properties.get("options"));
        assertEquals("visitors", h.source);
        assertEquals(20.0, options.getJSONArray("radius").getJSONObject(0).getDouble("val"), 0);
        // No radius unit was set here, and the options carry 0 for it.
        assertEquals(0, options.getInt("radiusUnit"));
        // Visibility and unit changes made after creation update the same Heat entry h that was
        // fetched earlier.
        heat.setVisible(false);
        heat.setRadiusUnit(HeatMapOptions.RadiusUnit.METER);
        assertFalse(h.visible);
        assertEquals(HeatMapOptions.RadiusUnit.METER, h.radiusUnit);
        // remove drops the entry keyed by "crowd", which empties the controller's heat maps.
        heat.remove();
        assertTrue(engine.heatMaps.isEmpty());
    }

    @Test
    public void customLayerMakesOneEngineLayerPerGraph() {
        // Four graphs in one style array, each with its own featuresId and style options; the
        // scatter chart's nested label object is what later shows up as its layer's attr2.
        String style = "[{\"graphType\":\"zoningChart\",\"featuresId\":\"z\",\"styleOptions\":{\"fillColor\":\"#f00\"}},"
                + "{\"graphType\":\"scatterChart\",\"featuresId\":\"s\",\"styleOptions\":{\"radius\":4,\"label\":{\"size\":12}}},"
                + "{\"graphType\":\"bubbleChart\",\"featuresId\":\"b\",\"styleOptions\":{\"radius\":9}},"
                + "{\"graphType\":\"imageChart\",\"featuresId\":\"i\",\"styleOptions\":{\"image\":\"a.png\"}}]";
        CustomLayerImpl layer = new CustomLayerImpl(map);
        assertTrue(layer.init(new LayerOptions("venue", style, new LayerFilter("hall == 'B'")), null));
        List<Integer> types = new ArrayList<>();
        // Reads the types in the controller's iteration order, which the check expects to follow
        // the style entries: zoning 2, scatter 0, bubble 1, image 3.
        for (MapController.Layer l : engine.layers.values()) {
            types.add(l.type);
        }
        assertEquals(List.of(2, 0, 1, 3), types);
        // The LayerFilter expression reaches the first layer unchanged.
        assertEquals("hall == 'B'", engine.layers.values().iterator().next().filter);
        assertEquals("{\"size\":12}", new ArrayList<>(engine.layers.values()).get(1).attr2);
        // setLayersVisible and remove act on the layers that init created, and remove leaves the
        // controller with none.
        layer.setLayersVisible(false);
        assertFalse(engine.layers.values().iterator().next().visible);
        layer.remove();
        assertTrue(engine.layers.isEmpty());
    }

    @Test
    public void zoomButtonsStepAndDisableAtLimits() {
        // Starting at 19, one zoom-in click must reach 20 over a duration of 300. At that level
        // the test expects zoom in to be disabled and zoom out still enabled.
        bed camera = new bed(19f);
        ZoomView zoom = new ZoomView(context, null, 0, camera);
        camera.b(zoom);
        zoom.zoomInButton.performClick();
        assertEquals(20f, camera.getCameraPosition().b, 0);
        assertEquals(300, camera.lastZoomDuration);
        assertFalse(zoom.zoomInButton.isEnabled());
        assertTrue(zoom.zoomOutButton.isEnabled());
        // In lite mode the zoom-out step runs with duration 0, and leaving 20 enables zoom in
        // again.
        camera.liteMode = true;
        zoom.zoomOutButton.performClick();
        assertEquals(0, camera.lastZoomDuration);
        assertTrue(zoom.zoomInButton.isEnabled());
    }

    @Test
    public void parcelTypesRoundTrip() {
        // The region is written, the parcel is rewound to position 0, and the region is read back
        // through CREATOR and compared with equals.
        VisibleRegion region = new VisibleRegion(new LatLng(1, 2), new LatLng(1, 3), new LatLng(2, 2), new LatLng(2, 3),
                new bfc(new LatLng(1, 2), new LatLng(2, 3)));
        Parcel parcel = Parcel.obtain();
        region.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(region, VisibleRegion.CREATOR.createFromParcel(parcel));
        parcel.recycle();
        Parcel info = Parcel.obtain();
        new ParcelableMapInfo().setName("Hall B").setAddress("a").setPhone("p").setCity("c").setCountry("AT")
                .setUrl("u").setDescription("d").setTimestamp(42L).writeToParcel(info, 0);
        // Compares bytes. Writing a copy read from the first output must produce the same bytes,
        // so the reader consumes the fields in the order the writer wrote them.
        byte[] first = info.marshall();
        info.setDataPosition(0);
        Parcel again = Parcel.obtain();
        new ParcelableMapInfo(info).writeToParcel(again, 0);
        assertTrue(java.util.Arrays.equals(first, again.marshall()));
        // In this example each two-letter part around the dash keeps its first letter and its
        // second becomes *.
        assertEquals("a*-c*", MapLog.maskText("ab-cd"));
    }
}

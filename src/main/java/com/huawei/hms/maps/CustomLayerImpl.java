/*
 * Builds a custom map layer from a style description and drives the native layers it creates. init
 * first resolves the style array, either from the inline styleJson in the options or from a
 * style.json file under the given directory. It then creates one native layer per recognised graph
 * entry and records each returned handle in layerIndices. The remove, frame, bounds and visibility
 * calls all walk that same handle list, so they reach only layers that init created. Native work
 * goes through mapController, which stays null when the view is null; init then returns false and
 * the later calls skip their native steps.
 */
package com.huawei.hms.maps;

import android.util.Log;

import com.huawei.map.MapController;
import com.huawei.map.maplayer.StyleParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import json.JsonArray;
import json.JsonElement;
import json.JsonObject;

public class CustomLayerImpl implements CustomLayer {
    public String layerId;

    public LayerFilter filter;

    /**
     * Native layer handles from initMapLayerString, stored boxed as Integer. Zero is never added,
     * because every add site first rejects a zero result.
     */
    public ArrayList layerIndices = new ArrayList();

    public StyleParser styleParser = new StyleParser();

    public MapView mapView;

    public MapController mapController;

    /**
     * A null view leaves mapController null, so init later returns false before reading any style.
     */
    public CustomLayerImpl(MapView mapView) {
        this.mapView = mapView;
        if (mapView == null) {
            return;
        }
        mapController = mapView.getMapController();
    }

    @Override
    public String getLayerId() {
        return layerId;
    }

    @Override
    public LayerFilter getFilter() {
        return filter;
    }

    @Override
    public void remove() {
        mapView.removeCustomLayer(this);
        // The view drops this layer first; then each recorded native handle is removed when a
        // controller exists.
        for (Object layerIndex : layerIndices) {
            int index = (int) layerIndex;
            if (mapController != null) {
                mapController.removeLayer(index);
            }
        }
    }

    @Override
    public boolean init(LayerOptions options, String path) {
        if (mapController == null || options == null) {
            return false;
        }
        // styleArray is null when the style file cannot be opened or read. Reading its elements
        // then throws, and the catch below returns false.
        JsonArray styleArray = parseStyleJson(options, path);
        String externAttr;
        try {
            JsonObject jsonObject;
            JsonObject styleObject;
            // Each element is read for graphType, styleOptions and featuresId. Any exception while
            // reading or creating ends the whole loop through the catch.
            for (int i = 0; i < styleArray.elements.size(); i++) {
                jsonObject = ((JsonElement) styleArray.elements.get(i)).getAsJsonObject();
                String type = jsonObject.get("graphType").getAsString();
                styleObject = jsonObject.get("styleOptions").getAsJsonObject();
                String id = jsonObject.get("featuresId").getAsString();
                int layer = 0;
                // Each graph type is created as a native layer; a result of 0 means creation failed
                switch (type) {
                    case "zoningChart":
                        externAttr = styleParser.parseFillAttr(id, styleObject);
                        layer = mapController.initMapLayerString(2, options.id, path, externAttr, "", options.minZoom, options.maxZoom);
                        if (layer == 0) {
                            break;
                        }
                        layerIndices.add(layer);
                        filter = options.filter;
                        // Only zoning entries apply the options filter, and the filter field is
                        // overwritten with it for each such entry.
                        mapController.setMapLayerFilter(layer, filter.getValue());
                        break;
                    case "scatterChart":
                        String[] attributes = styleParser.parseScatterAttr(id, styleObject);
                        // Scatter styling needs exactly two attribute strings. Any other count
                        // skips the entry without creating a layer.
                        if (attributes.length != 2) {
                            break;
                        }
                        layer = mapController.initMapLayerString(0, options.id, path, attributes[0], attributes[1], options.minZoom, options.maxZoom);
                        if (layer != 0) {
                            layerIndices.add(layer);
                        }
                        break;
                    case "bubbleChart":
                        externAttr = styleParser.parseBubbleAttr(id, styleObject);
                        layer = mapController.initMapLayerString(1, options.id, path, externAttr, "", options.minZoom, options.maxZoom);
                        if (layer != 0) {
                            layerIndices.add(layer);
                        }
                        break;
                    case "imageChart":
                        // Image entries pass their style options through unparsed, as raw JSON
                        // text.
                        externAttr = styleObject.toString();
                        layer = mapController.initMapLayerString(3, options.id, path, externAttr, "", options.minZoom, options.maxZoom);
                        if (layer != 0) {
                            layerIndices.add(layer);
                        }
                        break;
                    // Unknown graph types are ignored, so a style holding only unknown types makes
                    // init return false.
                    default:
                        break;
                }
            }
            // Succeeds when at least one layer was created, even if other entries produced no
            // layer.
            return !layerIndices.isEmpty();
        } catch (Exception e) {
            Log.e("Layer", "init: convert json faied");
            // Every layer created so far is removed natively and the list is emptied, so a failed
            // init leaves no layers behind.
            for (Object layerIndex : layerIndices) {
                mapController.removeLayer((int) layerIndex);
            }
            layerIndices.clear();
        }

        return !layerIndices.isEmpty();
    }

    /**
     * A null or empty path selects the inline styleJson. Otherwise path names a directory, and
     * style.json inside it is read as UTF-8: path "/data/layer" reads "/data/layer/style.json".
     * layerId is set only once the file has opened, so an open failure leaves it unchanged.
     */
    public JsonArray parseStyleJson(LayerOptions options, String path) {
        if (path == null || path.isEmpty()) {
            layerId = options.id;
            return styleParser.parseBaseAttr(options.styleJson);
        } else {
            try (InputStream inputStream = new FileInputStream(path + "/style.json")) {
                layerId = options.id;
                byte[] content = StreamUtil.readBytes(inputStream);
                String jsonContent = new String(content, "UTF-8");
                return styleParser.parseBaseAttr(jsonContent);
            } catch (IOException e) {
                Log.e("Layer", "getJsonContent failed" + path);
                return null;
            }

        }
    }


    @Override
    public void setLayerFrame(final float frame, int position) {
        if (mapController == null) {
            return;
        }
        for (Object layerIndex : layerIndices) {
            int index = (int) layerIndex;
            mapController.setCustomLayerFrame(index, frame, position);
        }
        // One render request follows the update of all layers, rather than one request per layer.
        mapController.requestRender();
    }

    @Override
    public void setLayerFrameBounds(final int traversalPointX, final LayerFrame frame) {
        for (Object layerIndex : layerIndices) {
            int index = (int) layerIndex;
            if (mapController != null) {
                mapController.setCustomLayerFrame(index, traversalPointX, frame);
            }
        }
        if (mapController != null) {
            mapController.requestRender();
        }
    }

    @Override
    public void setLayersVisible(final boolean visible) {
        for (Object layerIndice : layerIndices) {
            int index = (int) layerIndice;
            if (mapController != null) {
                mapController.setCustomLayerVisiable(index, visible);
            }
        }
        if (mapController != null) {
            mapController.requestRender();
        }
    }
}

package com.huawei.hms.maps;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the map server: one local HTTP server on 127.0.0.1 for the map-service endpoints.
 * It answers from its own small data (versions, styles, layers, system parameters) and the
 * request; the licence endpoint always refuses. Every request is recorded.
 */
public final class MapStandInServer implements AutoCloseable {
    public static final String SUCCESS = "0";
    public static final String REFUSED = "010025";
    public static final String PARAM_ERROR = "010021";
    public static final String ALREADY_EXISTS = "010032";

    public static final class Call {
        public final String method;
        public final String path;
        public final String query;
        public final String body;
        public final Map<String, String> headers;

        Call(String method, String path, String query, String body, Map<String, String> headers) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.headers = headers;
        }
    }

    // the server's data
    public final Map<String, String> systemParams = new LinkedHashMap<>();
    public String mapStyleVersion = "20240301";
    public String brandStyleVersion = "7";
    public String vmpTileVersion = "880";
    public final Map<String, String> customStyles = new LinkedHashMap<>();
    public long weatherLayerVersion = 5;
    public final Map<String, Integer> layerStyleVersions = new LinkedHashMap<>();

    public final List<Call> calls = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public MapStandInServer() throws IOException {
        systemParams.put("MapApiUsageBatchNum", "5");
        systemParams.put("MapApiUsageWaitDuration", "90");
        systemParams.put("vectorCdnEnable", "0");
        systemParams.put("petalMapsWebsiteUrl", "http://127.0.0.1/maps");
        customStyles.put("style-night", "[{\"mapFeature\":\"all\",\"options\":\"geometry\",\"paint\":{\"color\":\"#101820\"}}]");
        layerStyleVersions.put("rain", 3);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public Call last(String pathSuffix) {
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).path.endsWith(pathSuffix)) {
                return calls.get(i);
            }
        }
        return null;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery();
        Map<String, String> headers = new LinkedHashMap<>();
        ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
        calls.add(new Call(ex.getRequestMethod(), path, query, body, headers));
        Map<String, String> q = parseQuery(query);
        try {
            JSONObject in = body.isEmpty() ? new JSONObject() : new JSONObject(body);
            if (path.endsWith("/license/authenticate") || path.endsWith("/kit-access/verifyAdv")) {
                // The licence is never granted here: no key is valid.
                json(ex, 403, reply(REFUSED, "licence refused: api key not valid"));
            } else if (path.endsWith("/config/querysystemparam")) {
                JSONObject out = reply(SUCCESS, "ok");
                JSONArray params = new JSONArray();
                for (Map.Entry<String, String> e : systemParams.entrySet()) {
                    params.put(new JSONObject().put("key", e.getKey()).put("value", e.getValue()));
                }
                json(ex, 200, out.put("systemParams", params));
            } else if (path.endsWith("/mapService/getMapDataVersion")) {
                if (in.optString("appId").isEmpty() || in.optString("requestId").isEmpty()) {
                    json(ex, 200, reply(PARAM_ERROR, "appId and requestId are required"));
                    return;
                }
                json(ex, 200, reply(SUCCESS, "ok").put("androidMapStyleVersion", mapStyleVersion)
                        .put("brandStyleVersion", brandStyleVersion).put("vmpTileVersion", vmpTileVersion)
                        .put("terrainRgbVersion", "31").put("landmarkVersion", "12").put("indoorVersion", "4"));
            } else if (path.endsWith("/mapTileService/getAndroidMapStyle")) {
                String v = q.getOrDefault("dataVersion", "");
                if (!v.equals(mapStyleVersion)) {
                    raw(ex, 404, new byte[0]);
                    return;
                }
                raw(ex, 200, zip("version.txt", v, "style.json", "{\"version\":\"" + v + "\",\"layers\":[]}"));
            } else if (path.endsWith("/kit-access/getBrandStyle")) {
                String v = q.getOrDefault("styleVersion", "");
                raw(ex, 200, zip("brand.json", "{\"brandVersion\":\"" + v + "\"}"));
            } else if (path.endsWith("/kit-access/getCustomMapStyle")) {
                String style = customStyles.get(in.optString("styleId"));
                json(ex, 200, style == null ? reply(PARAM_ERROR, "unknown styleId")
                        : reply(SUCCESS, "ok").put("styleContent", style));
            } else if (path.endsWith("/kit-access/getCustomLayer")) {
                long have = in.optString("version").isEmpty() ? -1 : Long.parseLong(in.optString("version"));
                if (have >= weatherLayerVersion) {
                    json(ex, 200, reply(ALREADY_EXISTS, "up to date"));
                    return;
                }
                byte[] z = zip("style.json", "{\"layer\":\"" + in.optString("layerId") + "\"}");
                json(ex, 200, reply(SUCCESS, "ok").put("version", String.valueOf(weatherLayerVersion))
                        .put("layerData", Base64.getEncoder().encodeToString(z)));
            } else if (path.endsWith("/layer/getLayerStyle")) {
                Integer v = layerStyleVersions.get(in.optString("layerId"));
                if (v == null) {
                    json(ex, 200, reply(PARAM_ERROR, "unknown layerId"));
                    return;
                }
                byte[] z = zip("info.txt", "version=" + v + "\nisPublic=" + in.optInt("isPublic") + "\n",
                        "style.json", "[{\"id\":\"" + in.optString("layerId") + "\",\"type\":\"scatterChart\"}]");
                json(ex, 200, reply(SUCCESS, "ok").put("version", String.valueOf(v))
                        .put("layerData", Base64.getEncoder().encodeToString(z)).put("cdnEnable", "1"));
            } else if (path.endsWith("/vmp-tile/recordTileLog")) {
                JSONArray ids = in.optJSONArray("tileIds");
                boolean ok = ids != null && ids.length() > 0 && !in.optString("agcAppId").isEmpty();
                json(ex, 200, ok ? reply(SUCCESS, "recorded " + ids.length()) : reply(PARAM_ERROR, "tileIds missing"));
            } else if (path.endsWith("/layer/recordLayerTile")) {
                JSONArray tiles = in.optJSONArray("layerTiles");
                json(ex, 200, tiles != null && tiles.length() > 0 ? reply(SUCCESS, "recorded " + tiles.length())
                        : reply(PARAM_ERROR, "layerTiles missing"));
            } else if (path.contains("/mapTileService/getTile") || path.contains("/vmp-tile/get")) {
                if (!q.containsKey("x") || !vmpTileVersion.equals(q.get("tileVersion"))) {
                    raw(ex, 404, new byte[0]);
                    return;
                }
                raw(ex, 200, ("tile " + q.get("tileType") + " " + q.get("x") + "/" + q.get("y") + "/" + q.get("z")
                        + " v" + q.get("tileVersion")).getBytes(StandardCharsets.UTF_8));
            } else {
                json(ex, 404, reply(PARAM_ERROR, "no such endpoint " + path));
            }
        } catch (Exception e) {
            raw(ex, 500, ("{\"returnCode\":\"010002\",\"returnDesc\":" + JSONObject.quote(String.valueOf(e)) + "}")
                    .getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JSONObject reply(String code, String desc) throws org.json.JSONException {
        return new JSONObject().put("returnCode", code).put("returnDesc", desc);
    }

    private static void json(HttpExchange ex, int code, JSONObject out) throws IOException {
        ex.getResponseHeaders().add("Content-Type", "application/json");
        raw(ex, code, out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void raw(HttpExchange ex, int code, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    static byte[] zip(String... nameThenText) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            for (int i = 0; i < nameThenText.length; i += 2) {
                z.putNextEntry(new ZipEntry(nameThenText[i]));
                z.write(nameThenText[i + 1].getBytes(StandardCharsets.UTF_8));
                z.closeEntry();
            }
        }
        return out.toByteArray();
    }

    private static Map<String, String> parseQuery(String query) throws IOException {
        Map<String, String> out = new LinkedHashMap<>();
        if (query == null) {
            return out;
        }
        for (String p : query.split("&")) {
            int i = p.indexOf('=');
            out.put(URLDecoder.decode(i < 0 ? p : p.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(p.substring(i + 1), "UTF-8"));
        }
        return out;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}

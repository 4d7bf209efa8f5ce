/*
 * Tests the 3D badge platform view built through the factory with the standard message codec. A
 * local GLB is loaded, cached under an MD5 file name, shown with fixed camera, scale and light
 * values, and torn down by dispose. HTTP candidates are tried in order before a failure text
 * appears, missing or blank URLs show a missing-model text, and a .gltf model reads its buffer
 * from the same folder.
 */
package app.bridge3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import io.flutter.plugin.common.StandardMessageCodec;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import td.Float3;

/** The 3D social-badge platform view: download, cache, candidates, fallback texts, dispose. */
@RunWith(RobolectricTestRunner.class)
public class BadgeModelViewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** A binary glTF: 12-byte header, then one JSON chunk with one mesh. */
    private static byte[] glb() {
        // The JSON gives glTF version 2.0 and a single empty mesh.
        byte[] json = "{\"asset\":{\"version\":\"2.0\"},\"meshes\":[{}]}".getBytes(StandardCharsets.UTF_8);
        ByteBuffer b = ByteBuffer.allocate(20 + json.length).order(ByteOrder.LITTLE_ENDIAN);
        // All values are little-endian: magic, version 2 and total length, then the chunk length
        // and JSON chunk type; 12 header bytes plus 8 chunk-header bytes give 20 + json.length.
        b.putInt(0x46546C67).putInt(2).putInt(20 + json.length).putInt(json.length).putInt(0x4E4F534A).put(json);
        return b.array();
    }

    /**
     * Polls at most 500 times, idling the main looper and sleeping 10 ms each time, which gives
     * background loads about 5 s; the last idle runs any work still posted, even if done never
     * became true.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ModelBadgeView create(Object args) {
        // Each view is built through the factory with view id 1 and cast to the badge view.
        return (ModelBadgeView) new ModelViewFactory(StandardMessageCodec.INSTANCE).create(context, 1, args);
    }

    private static String fallbackText(ModelBadgeView view) {
        // The fallback text view is found by its tag, and null means no fallback is showing.
        TextView text = view.container.findViewWithTag("social_badge_fallback");
        return text == null ? null : text.getText().toString();
    }

    /**
     * Lowercase hex MD5, matching the cache file name checked below.
     */
    private static String md5(String s) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    @Test
    public void loadsAGlbFileIntoTheSceneAndDisposes() throws Exception {
        File model = new File(Files.createTempDirectory("badge").toFile(), "b.glb");
        Files.write(model.toPath(), glb());
        // A file URI lets the view load the model without a server.
        String url = model.toURI().toString();
        ModelBadgeView view = create(Collections.singletonMap("modelUrl", url));
        await(() -> view.modelNode != null);

        // The cache path is the cache dir, social_badge_models, and the MD5 of the full URL plus
        // .glb; the file holds the loaded bytes unchanged.
        File cached = new File(context.getCacheDir(), "social_badge_models/" + md5(url) + ".glb");
        assertArrayEquals(glb(), Files.readAllBytes(cached.toPath()));
        assertNotNull(view.modelNode);
        // The scene's child list holds exactly the model node.
        assertEquals(Collections.singletonList(view.modelNode), view.sceneView.m);
        // The camera sits at z 3.8, the model is scaled to a 1.8 unit cube, and the main light has
        // intensity 220000.
        assertEquals(new Float3(0f, 0f, 3.8f), view.sceneView.getCameraNode().getPosition());
        assertEquals(1.8f, view.modelNode.getUnitCubeSize(), 0f);
        assertNull(fallbackText(view));
        assertEquals(220000f, view.sceneView.getEngine().getLightManager().getIntensity(view.sceneView.getMainLightNode().c), 0f);

        // dispose clears the static instance, empties the scene and shuts the executor down.
        view.dispose();
        assertNull(ModelBadgeView.instance);
        assertTrue(view.sceneView.m.isEmpty());
        assertTrue(view.executor.isShutdown());
    }

    @Test
    public void triesEachCandidateFromALocalServerThenShowsLoadFailed() throws Exception {
        // A CopyOnWriteArrayList, because the server thread adds while the test thread reads.
        List<String> asked = new CopyOnWriteArrayList<>();
        // Port 0 picks a free port; every path returns 200 with a body that is not a model, so
        // each candidate fails.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().toString());
            byte[] body = "not a model".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/m/fox";
            // Given a .usdz URL with a query, the view asks for .glb, then .gltf, then the
            // original, keeping the query each time.
            ModelBadgeView view = create(Collections.singletonMap("modelUrl", base + ".usdz?v=2"));
            await(() -> "3D load failed".equals(fallbackText(view)));
            assertEquals("3D load failed", fallbackText(view));
            assertEquals(List.of("/m/fox.glb?v=2", "/m/fox.gltf?v=2", "/m/fox.usdz?v=2"), asked);
            assertNull(view.modelNode);
            view.dispose();
        } finally {
            // Stopping the server in finally releases it even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void noUrlShowsModelMissing() throws Exception {
        // With no modelUrl key, or a whitespace-only one, a single looper idle is enough before
        // the missing text is checked.
        ModelBadgeView view = create(new HashMap<>());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3D model missing", fallbackText(view));
        Map<String, Object> blank = Collections.singletonMap("modelUrl", "  ");
        ModelBadgeView blankView = create(blank);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3D model missing", fallbackText(blankView));
    }

    @Test
    public void gltfReadsItsBufferBesideTheModel() throws Exception {
        File dir = Files.createTempDirectory("badge").toFile();
        // The glTF names m.bin as its buffer and lists two meshes; the loaded node ends up with
        // two entries in t.
        Files.write(new File(dir, "m.gltf").toPath(),
                "{\"asset\":{\"version\":\"2.0\"},\"buffers\":[{\"uri\":\"m.bin\"}],\"meshes\":[{},{}]}".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "m.bin").toPath(), new byte[]{1, 2, 3});
        ModelBadgeView view = create(Collections.singletonMap("modelUrl", new File(dir, "m.gltf").toURI().toString()));
        await(() -> view.modelNode != null);
        assertEquals(2, view.modelNode.t.size());
        view.dispose();
    }
}

// Stand-in for SceneView's ModelLoader (io.github.sceneview.loaders.ModelLoader; Filament's gltfio
// AssetLoader underneath). It reads the model bytes for real: a binary glTF (magic "glTF", version 2,
// a JSON chunk first) or glTF JSON text with an "asset" object; anything else is refused. Each mesh
// becomes one renderable entity, and each external buffer/image uri of a .gltf is asked of the
// resource resolver.
package io.github.sceneview.loaders;

import com.google.android.filament.Engine;
import com.google.android.filament.gltfio.FilamentInstance;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModelLoader {
    private static final int GLB_MAGIC = 0x46546C67; // "glTF" little-endian
    private static final int CHUNK_JSON = 0x4E4F534A; // "JSON"

    private final Engine engine;

    public ModelLoader(Engine engine) {
        this.engine = engine;
    }

    /** createModelInstance(buffer, resourceResolver). */
    public FilamentInstance a(Buffer buffer, Function1 resourceResolver) {
        ByteBuffer bytes = ((ByteBuffer) buffer).duplicate().order(ByteOrder.LITTLE_ENDIAN);
        int size = bytes.remaining();
        String json;
        boolean binary = size >= 12 && bytes.getInt(0) == GLB_MAGIC;
        if (binary) {
            if (bytes.getInt(4) != 2) {
                throw new IllegalArgumentException("Unsupported glTF binary version " + bytes.getInt(4));
            }
            if (size < 20 || bytes.getInt(16) != CHUNK_JSON) {
                throw new IllegalArgumentException("glTF binary without a JSON chunk");
            }
            int jsonLength = bytes.getInt(12);
            if (jsonLength < 0 || 20 + jsonLength > size) {
                throw new IllegalArgumentException("glTF JSON chunk runs past the end");
            }
            byte[] chunk = new byte[jsonLength];
            bytes.position(20);
            bytes.get(chunk);
            json = new String(chunk, StandardCharsets.UTF_8);
        } else {
            byte[] all = new byte[size];
            bytes.get(all);
            json = new String(all, StandardCharsets.UTF_8);
        }
        JSONObject root;
        try {
            root = new JSONObject(json.trim());
        } catch (JSONException e) {
            throw new IllegalArgumentException("Not a glTF model", e);
        }
        if (root.optJSONObject("asset") == null) {
            throw new IllegalArgumentException("glTF without an asset object");
        }
        if (!binary) {
            resolve(root.optJSONArray("buffers"), resourceResolver);
            resolve(root.optJSONArray("images"), resourceResolver);
        }
        JSONArray meshes = root.optJSONArray("meshes");
        int count = meshes == null ? 0 : meshes.length();
        // Only bare entities are made here, with no geometry, materials or transforms read, unlike
        // Filament's gltfio, which builds them from the asset.
        int rootEntity = engine.createEntity();
        int[] renderables = new int[count];
        // One entity per mesh here; gltfio makes one renderable per node that uses a mesh.
        for (int i = 0; i < count; i++) {
            renderables[i] = engine.createEntity();
        }
        return new FilamentInstance(engine, rootEntity, renderables, size);
    }

    private static void resolve(JSONArray entries, Function1 resolver) {
        if (entries == null) {
            return;
        }
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.optJSONObject(i);
            String uri = entry == null ? null : entry.optString("uri", null);
            if (uri != null && !uri.startsWith("data:") && resolver.invoke(uri) == null) {
                throw new IllegalStateException("Resource not found: " + uri);
            }
        }
    }
}

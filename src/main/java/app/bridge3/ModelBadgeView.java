/*
 * Flutter platform view that shows a 3D model in a SceneView inside a FrameLayout. The constructor
 * sets up the camera and light. It then builds an ordered list of candidate URLs from the modelUrl
 * argument and tries them one at a time on a single background thread. downloadToCache fetches a
 * URL into a file named from its digest. The volatile disposed flag is checked before each
 * attempt, and dispose sets it, detaches the model and stops the worker.
 */
package app.bridge3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import app.camera.ArgumentMapper;

import com.google.android.filament.LightManager;
import com.google.android.filament.View;

import io.flutter.plugin.platform.PlatformView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import fe.h_2;
import fe.m_2;
import g3.HostDiscoveredRunnable;
import app.imaging.ActionTask;
import m3.AuthorityBuilder;
import td.Float3;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import yd.SceneView;

/**
 * Badge 模型渲染视图（GLB）。
 *
 * 下载缓存：文件会写入 cacheDir/social_badge_models。
 */
public final class ModelBadgeView implements PlatformView {
    public final Context context;
    public final SceneView sceneView;
    public final FrameLayout container;
    /**
     * Set under the class lock in setUpScene and cleared in dispose only if it still points at
     * this view, so disposing an older view leaves a newer registration in place.
     */
    public static volatile ModelBadgeView instance;
    public final Handler mainHandler;
    public final java.util.concurrent.ExecutorService executor;
    public final Map creationParams;
    /**
     * Volatile so that a change made on one thread is seen on the others. It is checked before
     * loading and before each candidate attempt.
     */
    public volatile boolean disposed = false;
    public h_2 modelNode;

    public ModelBadgeView(Context context, Map args) {
        this.context = context;
        this.creationParams = args;
        this.container = new FrameLayout(context);
        this.sceneView = new SceneView(context);
        this.mainHandler = new Handler(Looper.getMainLooper());
        // A single worker thread, so candidate downloads run one after another, never in parallel.
        this.executor = Executors.newSingleThreadExecutor();
        Log.i("SocialBadgeGLB", "init impl=BYTEBUFFER_V7, args=" + args);
        // Scene setup comes first, so the view tree and the instance field are in place before any
        // load is started.
        setUpScene();
        loadModel(this.creationParams);
    }

    private void setUpScene(){
        synchronized (ModelBadgeView.class) {
            instance = this;
        }
        container.setBackgroundColor(Color.parseColor("#101418"));
        sceneView.setZOrderOnTop(false);
        sceneView.setZOrderMediaOverlay(false);
        sceneView.getHolder().setFormat(PixelFormat.OPAQUE);
        sceneView.getView().setBlendMode(View.BlendMode.OPAQUE);
        sceneView.getView().setPostProcessingEnabled(true);
        container.addView(sceneView, new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ));

        // 调整相机到正视图位置，并朝向原点
        sceneView.getCameraNode().B(new Float3(0f, 0f, 3.6f));
        m_2.l(sceneView.getCameraNode(), new Float3(0f, 0f, 0f), new Float3(0f, 1f, 0f));

        // 调整主光源
        try {
            // The light node is fetched and null-checked separately for intensity and for
            // direction. Any exception here is only logged, so the view still works without the
            // light changes.
            m_2 mainLight = sceneView.getMainLightNode();
            if (mainLight != null) {
                // 设置主光源强度
                LightManager lightManager = mainLight.b.getLightManager();
                lightManager.setIntensity(mainLight.b.getLightManager().getInstance(mainLight.c), 220000f);
            }
            mainLight = sceneView.getMainLightNode();
            if (mainLight != null) {
                // 设置主光源方向（从上方斜射）
                LightManager lightManager = mainLight.b.getLightManager();
                lightManager.setDirection(mainLight.b.getLightManager().getInstance(mainLight.c), 0f, -1f, -1f);
            }
        } catch (Exception e) {
            Log.w("SocialBadgeGLB", "main light setup failed", e);
        }
    }

    private void loadModel(Map args){
        // A missing map, a missing key or a non-string value all yield null and take the
        // missing-model path below.
        String modelUrl = args != null && args.get("modelUrl") instanceof String
                ? (String) args.get("modelUrl")
                : null;

        if (disposed || sceneView == null) {
            return;
        }
        if (modelUrl == null || StringsKt.isBlank(modelUrl)) {
            Log.w("SocialBadgeGLB", "modelUrl is empty, skip loading");
            // The failure message goes to an ActionTask posted on the main looper, and no
            // candidate list is built.
            mainHandler.post(new ActionTask(this, "3D model missing", 27));
            return;
        }
        // 说明：URL 可带 query/hash。
        // 解析扩展名前需要剥离 ? # 参数/锚点，避免扩展名判定失败；原始 URL 仍用于网络请求与拼接候选。
        String noQuery = StringsKt.substringBefore(modelUrl, '?', modelUrl);
        String baseNoQuery = StringsKt.substringBefore(noQuery, '#', noQuery);
        // For a/b.usdz?v=1#t, baseNoQuery is a/b.usdz and suffix is ?v=1#t. The suffix is
        // reattached to every rewritten candidate.
        String suffix = StringsKt.removePrefix(modelUrl, baseNoQuery); // "?..#..."（可能为空）
        int dot = baseNoQuery.lastIndexOf('.');

        List candidates;
        // A dot at index 0 is treated the same as no dot, since there is no name before it.
        if (dot <= 0) {
            // 无后缀：保持原样直接尝试
            candidates = CollectionsKt.listOf(modelUrl);
        } else {
            String extLower = baseNoQuery.substring(dot + 1).toLowerCase(Locale.ROOT);
            String baseWithoutExt = baseNoQuery.substring(0, dot);
            ArrayList list = new ArrayList<>();
            // glb and gltf try the given URL first and the other format second. scn and usdz try
            // .glb, then .gltf, then the given URL last. For a/b.scn?v=1 that gives a/b.glb?v=1,
            // a/b.gltf?v=1, a/b.scn?v=1.
            switch (extLower) {
                case "glb":
                    list.add(modelUrl);
                    list.add(baseWithoutExt + ".gltf" + suffix);
                    break;

                case "scn":
                    list.add(baseWithoutExt + ".glb" + suffix);
                    list.add(baseWithoutExt + ".gltf" + suffix);
                    list.add(modelUrl);
                    break;

                case "gltf":
                    list.add(modelUrl);
                    list.add(baseWithoutExt + ".glb" + suffix);
                    break;

                case "usdz":
                    // iOS 格式：优先尝试同名 .glb/.gltf
                    list.add(baseWithoutExt + ".glb" + suffix);
                    list.add(baseWithoutExt + ".gltf" + suffix);
                    list.add(modelUrl);
                    break;

                default:
                    // 未知后缀：保持原样直接尝试
                    list.add(modelUrl);
            }
            candidates = CollectionsKt.toList(list);
        }
        // 候选地址：按顺序逐个尝试加载。
        tryLoad(sceneView, candidates, 0);
    }

    public final void tryLoad(SceneView sceneView, List candidates, int index) {
        // Returns silently once disposed, without posting any failure message.
        if (disposed) return;
        // An index past the end means every candidate has been tried, so the list is logged and a
        // failure message is posted to the main thread.
        if (index >= candidates.size()) {
            Log.e("SocialBadgeGLB", "all candidates failed: " + candidates);
            mainHandler.post(new ActionTask(this, "3D load failed", 27));
            return;
        }
        String currentUrl = (String) candidates.get(index);
        // The attempt runs on the worker thread, and the candidate list and current index are
        // passed along with it.
        executor.execute(new HostDiscoveredRunnable(this, currentUrl, sceneView, candidates, index, 2));
    }

    /**
     * Returns an existing cache file that has content. Otherwise it streams the URL into that file
     * and returns it.
     */
    public final File downloadToCache(String url) throws IOException, NoSuchAlgorithmException {
        File dir = new File(context.getCacheDir(), "social_badge_models");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        String noQuery = StringsKt.substringBefore(url, '?', url);
        String baseNoQuery = StringsKt.substringBefore(noQuery, '#', noQuery);
        // For models/v1.2/badge the dot sits in a directory name before the last slash, so the
        // file ends in .bin. For models/badge.GLB the file ends in .glb.
        int dot = baseNoQuery.lastIndexOf('.');
        // No dot in the last path segment, or a dot as the last character, gives the extension "bin".
        String ext = (dot > baseNoQuery.lastIndexOf('/') && dot < baseNoQuery.length() - 1)
                ? baseNoQuery.substring(dot + 1).toLowerCase(Locale.ROOT)
                : "bin";

        // 用 URL 的 MD5 作为缓存文件名，避免重复下载
        MessageDigest digest = MessageDigest.getInstance("MD5");
        byte[] bytes = url.getBytes(Charsets.UTF_8);
        byte[] digestResult = digest.digest(bytes);
        // Each digest byte is turned into text by ArgumentMapper, and the pieces are joined with
        // no separator and no limit. The whole URL, query included, feeds the digest, so URLs with
        // different queries get different files.
        String hash = ArraysKt.joinToString(digestResult, "", "", "", -1, "...", (kotlin.jvm.functions.Function1) new ArgumentMapper(12));
        String filename = AuthorityBuilder.concat(hash, ".", ext);
        File outFile = new File(dir, filename);
        // A zero-length file is treated as absent and downloaded again.
        if (outFile.exists() && outFile.length() > 0) {
            return outFile;
        }

        InputStream input = new URL(url).openStream();
        try {
            FileOutputStream output = new FileOutputStream(outFile);
            try {
                // 把远端模型文件写入缓存目录
                ByteStreamsKt.copyTo(input, output, 8192);
            } catch (Throwable e) {
                CloseableKt.closeFinally(output, e);
                throw e;
            }
            output.close();
        } catch (Throwable e) {
            CloseableKt.closeFinally(input, e);
            // The partly written file is removed so the length check above cannot accept it on a
            // later call; the error is then rethrown.
            outFile.delete();
            throw e;
        }
        input.close();
        return outFile;
    }

    /**
     * 释放：清理模型节点与子节点，并停止后台加载线程。
     */
    @Override
    public final void dispose() {
        // Repeat calls return at once, so the teardown runs only on the first call.
        if (disposed) {
            return;
        }
        disposed = true;
        Log.i("SocialBadgeGLB", "dispose impl=BYTEBUFFER_V7");
        synchronized (ModelBadgeView.class) {
            if (instance == this) {
                instance = null;
            }
        }
        // Errors during scene teardown are swallowed so that the field reset and the executor
        // shutdown below still run.
        try {
            if(sceneView != null ) {
                if (modelNode != null) {
                    sceneView.c(modelNode);
                }
                sceneView.setChildNodes(CollectionsKt.emptyList());
            }
        } catch (Exception ignored) {}
        modelNode = null;

        // shutdownNow drops queued attempts and interrupts the running one, and tryLoad returns
        // early because disposed is already true.
        executor.shutdownNow();
    }

    @Override
    public final android.view.View getView() {
        // Flutter embeds the container, which holds the SceneView at full size.
        return container;
    }
}

/*
 * Downloads an image over HTTP, scales it to a square, crops it to a circle and keeps the result
 * in a small shared cache. A call first checks the cache under its lock. It then does the network
 * and drawing work without holding the lock, and stores only a finished bitmap, so a failure
 * returns null and is retried on the next call. Two threads asking for the same key at once can
 * both download it, and the later put replaces the earlier one.
 */
package app.bridge3;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import java.io.BufferedInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.collections.CollectionsKt;


public abstract class BadgeBitmapLoader {

    // 按访问顺序排列，便于淘汰最久未用的条目
    public static final LinkedHashMap bitmapCache = new LinkedHashMap<>(16, 0.75F, true);

    /**
     * Network I/O runs on the calling thread. The method returns null on a non-2xx status, an
     * undecodable body or any exception inside the request block. Exceptions thrown before that
     * block, such as a malformed URL, are rethrown unchecked.
     */
    public static Bitmap loadBadge(int size, String url) {
        try {
            // Size is part of the key, so the same URL requested at 48 and 96 pixels gives two
            // separate entries, "48|url" and "96|url".
            String cacheKey = size + "|" + url;

            synchronized (bitmapCache) {
                // Because the map is access-ordered, this get also moves the entry to the
                // most-recently-used end.
                Bitmap cached = (Bitmap) bitmapCache.get(cacheKey);
                if (cached != null) {
                    return cached;
                }
            }

            URLConnection urlConnection = (new URL(url)).openConnection();
            HttpURLConnection connection = urlConnection instanceof HttpURLConnection ? (HttpURLConnection) urlConnection : null;
            Bitmap scaled = null;

            if (connection != null) {
                try {
                    connection.setRequestMethod("GET");
                    connection.setConnectTimeout(6000);
                    connection.setReadTimeout(6000);
                    connection.setDoInput(true);
                    connection.setInstanceFollowRedirects(true);
                    connection.connect();

                    final int code = connection.getResponseCode();
                    if (200 <= code && code < 300) {
                        Bitmap bitmap = BitmapFactory.decodeStream(new BufferedInputStream(connection.getInputStream()));
                        if (bitmap != null) {
                            scaled = Bitmap.createScaledBitmap(bitmap, size, size, true);
                        }
                    }
                } catch (Exception ignored) {
                } finally {
                    // Runs whether the request succeeded or threw, so the connection is released
                    // on every path.
                    connection.disconnect();
                }
            }

            Bitmap output = null;
            if (scaled != null) {
                // 裁成圆形
                output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(output);
                BitmapShader shader = new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setShader(shader);
                // For size 64 the circle is centred at (32, 32) with radius 32. Pixels outside it
                // stay transparent in the freshly created ARGB_8888 bitmap.
                float radius = size / 2.0F;
                canvas.drawCircle(radius, radius, radius, paint);
            }

            if (output != null) {
                synchronized (bitmapCache) {
                    bitmapCache.put(cacheKey, output);

                    // 最多保留 16 个，超出时移除最久未用的条目
                    while (bitmapCache.size() > 16) {
                        // In an access-ordered map the first entry in iteration order is the least
                        // recently accessed one, so that is the entry removed.
                        Map.Entry eldest = (Map.Entry) CollectionsKt.firstOrNull((Iterable) bitmapCache.entrySet());
                        if (eldest == null) {
                            break;
                        }
                        String firstKey = (String) eldest.getKey();
                        if (firstKey == null) {
                            break;
                        }
                        bitmapCache.remove(firstKey);
                    }
                }
            }

            return output;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Casting to the erased type T lets a checked Throwable escape without a throws clause. The
     * original object is thrown unchanged.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

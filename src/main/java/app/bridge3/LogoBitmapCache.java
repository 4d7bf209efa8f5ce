/*
 * Keeps up to four decoded copies of the widget logo, one per square pixel size, and evicts the
 * least recently used size when a fifth arrives. Lookup and insert lock the shared map separately
 * while decoding and scaling run unlocked, so two callers missing the same size may both decode;
 * the later put replaces the earlier entry.
 */
package app.bridge3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evsarix.fursuittv.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import kotlin.collections.CollectionsKt;

public abstract class LogoBitmapCache {
   // access-ordered, so the first entry is the least recently used one
   public static final LinkedHashMap<Integer, Bitmap> logoCache = new LinkedHashMap<>(4, 0.75F, true);

   public static Bitmap loadLogoBitmap(Context context, int size) {
      Intrinsics.checkNotNullParameter(context, "context");
      LinkedHashMap<Integer, Bitmap> cache = logoCache;
      synchronized(cache) {
         Bitmap cached = cache.get(size);
         if (cached != null) {
            return cached;
         }
      }

      Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.widget_logo);
      // A failed decode returns null and leaves the cache unchanged.
      if (bitmap == null) {
         return null;
      }

      if (bitmap.getWidth() != size || bitmap.getHeight() != size) {
         bitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);
         Intrinsics.checkNotNull(bitmap);
      }

      synchronized(cache) {
         cache.put(size, bitmap);

         // Example: with 48, 64, 96 and 128 cached and 48 read last, putting 256 gives five
         // entries and removes 64, the first in access order.
         while(logoCache.size() > 4) {
            Set<Map.Entry<Integer, Bitmap>> entries = logoCache.entrySet();
            Intrinsics.checkNotNullExpressionValue(entries, "<get-entries>(...)");
            Map.Entry<Integer, Bitmap> eldest = (Map.Entry<Integer, Bitmap>) CollectionsKt.firstOrNull(entries);
            if (eldest == null) {
               break;
            }

            Integer eldestKey = eldest.getKey();
            if (eldestKey == null) {
               break;
            }

            logoCache.remove(eldestKey);
         }

         return bitmap;
      }
   }
}

/*
 * Runnable whose task id picks one debug action: calling a static hook on the log pusher, the
 * cache, the external-process parser or the process utilities, or throwing a deliberate crash. Id
 * 3 and any unknown id do nothing.
 */
package app.task;

import com.huawei.hms.maps.foundation.cache.ContextDataCache;
import com.huawei.hms.maps.foundation.logpush.AbstractLogPusher;
import com.evsarix.fursuittv.MainActivity;

import java.util.Set;

import n0.j0_2;

import org.apache.tika.parser.AbstractExternalProcessParser;
import org.apache.tika.utils.ProcessUtils;

public final class DebugTaskRunner implements Runnable {
   public final int $taskId;

   public DebugTaskRunner(int taskId) {
      this.$taskId = taskId;
   }

   private final void initialize() {
   }

   private final void release() {
   }

   @Override
   public final void run() {
      switch (this.$taskId) {
         case 0:
            AbstractLogPusher.initHiAnalytics();
            return;
         case 1:
            ContextDataCache.logCacheInfo();
            return;
         case 2: {
            // Reading MainActivity's static field first touches that class before the
            // IllegalStateException is thrown out of run.
            Object capacities = MainActivity.ntagCapacityByCode;
            throw new IllegalStateException("FursuitTV debug manual hard crash");
         }
         case 3:
            break;
         case 4:
            AbstractExternalProcessParser.a();
            break;
         case 5:
            ProcessUtils.a();
            return;
         default:
            return;
      }
   }

   /**
    * Ignores both arguments and fixes the id at 3, which makes run a no-op.
    */
   public DebugTaskRunner(j0_2 owner, Set set) {
      this.$taskId = 3;
   }
}

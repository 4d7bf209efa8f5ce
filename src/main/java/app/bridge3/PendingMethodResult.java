package app.bridge3;

import io.flutter.plugin.common.MethodChannel;

/**
 * Base for holders of a Flutter method result. Subclasses decide what getResult returns.
 */
public abstract class PendingMethodResult {
   public final MethodChannel.Result result;

   public PendingMethodResult(MethodChannel.Result result) {
      super();
      this.result = result;
   }

   public abstract MethodChannel.Result getResult();
}

/*
 * Sealed base for the five request kinds listed in permits, each holding the Flutter
 * MethodChannel.Result passed at construction.
 */
package app.bridge3;

import io.flutter.plugin.common.MethodChannel;

public abstract sealed class PendingMethodResult permits BleBurst, MtuRequest, NotifyRequest, ReadRequest, WriteRequest {
   public final MethodChannel.Result result;

   public PendingMethodResult(MethodChannel.Result result) {
      super();
      this.result = result;
   }

   public abstract MethodChannel.Result getResult();
}

/*
 * A single Function1 whose id picks one of nine handlers, each reading its two captured arguments
 * and, in most cases, the value passed to invoke. Ids 3, 4 and 7 act as completion callbacks:
 * value is a nullable Throwable that decides between success and failure, and the outcome is
 * forwarded to a deferred, a completer or a list of waiters. Other ids remove a pending callback
 * or a job from an owner, or log a geofence count and report success. Every branch returns Unit
 * except ids 1 and 6, which return what their delegate produces.
 */
package app.callback;

import app.callback.e_2;

import android.webkit.JsPromptResult;

import app.imaging.MediaEntry;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.webviewflutter.ResultCompat;
import io.flutter.plugins.webviewflutter.WebChromeClientProxyApi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CancellationException;

import m3.t_2;

import kotlin.jvm.functions.Function1;

import n0.c0_2;
import n0.q2_2;

import t.h_2;

import x.r0_2;
import x.u1_2;

import kotlin.Unit;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.CompletableDeferred;

public final class ContinuationCallback implements Function1 {
   public final Object arg1;
   public final Object arg2;
   /**
    * Selects the branch of invoke; any value outside 0 to 7 falls through to the job-removal
    * default.
    */
   public final int id;

   public ContinuationCallback(Object arg1, Object arg2, int id) {
      this.id = id;
      this.arg1 = arg1;
      this.arg2 = arg2;
   }

   @Override
   public final Object invoke(Object value) {
      switch (this.id) {
         // Cancels the posted a3.i callback on the owner's d; value is ignored.
         case 0:
            ((e_2)this.arg1).d.removeCallbacks((a3.i)this.arg2);
            return Unit.INSTANCE;
         case 1:
            // Delegates to the chrome client with the prompt result and the ResultCompat received
            // as value, passing its return value back unchanged.
            return WebChromeClientProxyApi.WebChromeClientImpl.j((WebChromeClientProxyApi.WebChromeClientImpl)this.arg1, (JsPromptResult)this.arg2, (ResultCompat)value);
         case 2: {
            ArrayList geofences = (ArrayList)this.arg1;
            MethodChannel.Result result = (MethodChannel.Result)this.arg2;
            // Logs the list size under the GeofenceManager tag, then reports true to the Flutter
            // caller; value is ignored, so an empty list still succeeds.
            t_2.v(geofences.size(), "Geofences registered: ", "GeofenceManager");
            result.success(true);
            return Unit.INSTANCE;
         }
         case 3: {
            Deferred source = (Deferred)this.arg1;
            CompletableDeferred destination = (CompletableDeferred)this.arg2;
            Throwable error = (Throwable)value;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(source, "<this>");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(destination, "destination");
            // A CancellationException goes to cancel and any other error to completeExceptionally.
            // source.getCompleted() is read only when the error is null.
            if (error != null) {
               if (error instanceof CancellationException) {
                  CancellationException cancellation = (CancellationException)error;
                  ((Job)destination).cancel(cancellation);
               } else {
                  destination.completeExceptionally(error);
               }
            } else {
               Object completed = source.getCompleted();
               destination.complete(completed);
            }

            return Unit.INSTANCE;
         }
         case 4: {
            f1.i completer = (f1.i)this.arg1;
            Deferred deferred = (Deferred)this.arg2;
            Throwable error = (Throwable)value;
            // A CancellationException calls b() with no error. deferred.getCompleted() is read only
            // when no error was passed.
            if (error != null) {
               if (error instanceof CancellationException) {
                  completer.b();
               } else {
                  completer.c(error);
               }
            } else {
               completer.a(deferred.getCompleted());
            }

            return Unit.INSTANCE;
         }
         case 5:
            ((t.i)this.arg1).b.b((h_2)this.arg2);
            return Unit.INSTANCE;
         case 6: {
            HashMap configs = (HashMap)this.arg1;
            c0_2 info = (c0_2)this.arg2;
            MediaEntry entry = (MediaEntry)value;
            // The MediaEntry must be a key in configs; its pair supplies the a and b arguments to
            // entry.p, and a missing key throws instead of returning null.
            Object found = configs.get(entry);
            if (found != null) {
               t0.d_2 pair = (t0.d_2)found;
               q2_2 merged = entry.p(info, pair.a, pair.b);
               kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(merged, "mergeConfigs(...)");
               return merged;
            } else {
               throw new IllegalArgumentException("Required value was null.");
            }
         }
         case 7: {
            List waiters = (List)this.arg1;
            r0_2 owner = (r0_2)this.arg2;
            Throwable error = (Throwable)value;
            if (error != null) {
               // Every waiter receives the same error; on success each one completes with Unit
               // instead.
               for (CompletableDeferred waiter : (List<CompletableDeferred>)waiters) {
                  waiter.completeExceptionally(error);
               }
            } else {
               for (CompletableDeferred waiter : (List<CompletableDeferred>)waiters) {
                  waiter.complete(Unit.INSTANCE);
               }
            }

            // Removal from owner.f happens only after all waiters are completed, and while holding
            // the owner.d monitor.
            synchronized(owner.d) {
               owner.f.removeAll((Collection)waiters);
            }

            return Unit.INSTANCE;
         }
         default: {
            u1_2 owner = (u1_2)this.arg1;
            Job job = (Job)this.arg2;
            // Removes the finished job from owner.w while holding owner.k; value is ignored.
            synchronized(owner.k) {
               owner.w.remove(job);
            }

            return Unit.INSTANCE;
         }
      }
   }
}

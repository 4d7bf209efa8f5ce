/*
 * Wraps a Runnable posted through the owner's d field as a coroutine DisposableHandle, so
 * disposing it removes that pending callback before it runs.
 */
package app.callback;

import app.callback.e_2;

import kotlinx.coroutines.DisposableHandle;

public final class CallbackDisposable implements DisposableHandle {
   public final e_2 owner;
   public final Runnable callback;

   public CallbackDisposable(e_2 owner, Runnable callback) {
      this.owner = owner;
      this.callback = callback;
   }

   @Override
   public final void dispose() {
      Runnable pending = this.callback;
      this.owner.d.removeCallbacks(pending);
   }
}

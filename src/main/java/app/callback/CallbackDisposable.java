package app.callback;

import app.callback.e_2;

import zf.k0_2;
import zf.x1_2;

public final class CallbackDisposable implements k0_2 {
   public final e_2 owner;
   public final x1_2 callback;

   public CallbackDisposable(e_2 owner, x1_2 callback) {
      this.owner = owner;
      this.callback = callback;
   }

   @Override
   public final void dispose() {
      x1_2 pending = this.callback;
      this.owner.d.removeCallbacks(pending);
   }
}

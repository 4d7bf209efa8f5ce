package app.callback;

import coroutine.a_2;
import coroutine.g_2;

import zf.t_2;

public final class ChainedHandler extends a_2 implements g_2 {
   /**
    * The field starts out pointing at this instance itself.
    */
   private volatile Object _preHandler = this;

   public ChainedHandler() {
      super(t_2.b);
   }
}

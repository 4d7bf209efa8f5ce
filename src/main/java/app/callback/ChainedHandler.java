/*
 * Coroutine context element registered under the CoroutineExceptionHandler key; its volatile
 * _preHandler field starts out pointing at the instance itself.
 */
package app.callback;

import coroutine.g_2;

import kotlin.coroutines.AbstractCoroutineContextElement;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class ChainedHandler extends AbstractCoroutineContextElement implements g_2 {
   private volatile Object _preHandler = this;

   public ChainedHandler() {
      super(CoroutineExceptionHandler.Key);
   }
}

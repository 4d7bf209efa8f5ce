/*
 * Lazy initializer that builds a specular filter from the holder's shared IBL prefilter context,
 * reading contextLazy so that context is created on first use if needed.
 */
package app.render;

import com.google.android.filament.utils.IBLPrefilterContext;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SpecularFilterFactory extends Lambda implements Function0 {
   public final IblContextHolder holder;

   public SpecularFilterFactory(IblContextHolder holder) {
      super(0);
      this.holder = holder;
   }

   @Override
   public final Object invoke() {
      return new IBLPrefilterContext.SpecularFilter((IBLPrefilterContext)this.holder.contextLazy.getValue());
   }
}

/*
 * Lazy initializer that builds an equirectangular-to-cubemap converter from the holder's shared
 * IBL prefilter context, reading contextLazy so that context is created first if needed.
 */
package app.render;

import com.google.android.filament.utils.IBLPrefilterContext;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CubemapFactory extends Lambda implements Function0 {
   public final IblContextHolder holder;

   public CubemapFactory(IblContextHolder holder) {
      super(0);
      this.holder = holder;
   }

   @Override
   public final Object invoke() {
      return new IBLPrefilterContext.EquirectangularToCubemap((IBLPrefilterContext)this.holder.contextLazy.getValue());
   }
}

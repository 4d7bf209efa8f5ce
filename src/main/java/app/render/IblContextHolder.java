/*
 * Holds three lazily created Filament IBL objects for one engine: a prefilter context, plus an
 * equirectangular-to-cubemap converter and a specular filter that both build on that same context.
 * Nothing is created until a lazy value is first read.
 */
package app.render;

import com.google.android.filament.Engine;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class IblContextHolder {
   public final Lazy contextLazy;
   public final Lazy equirectangularLazy;
   public final Lazy specularLazy;

   public IblContextHolder(Engine engine) {
      DeferredInit contextInit = new DeferredInit(engine, 0);
      this.contextLazy = LazyKt.lazy(contextInit);
      CubemapFactory cubemapFactory = new CubemapFactory(this);
      this.equirectangularLazy = LazyKt.lazy(cubemapFactory);
      SpecularFilterFactory specularFactory = new SpecularFilterFactory(this);
      this.specularLazy = LazyKt.lazy(specularFactory);
   }
}

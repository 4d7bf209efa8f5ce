package app.render;

import com.google.android.filament.Engine;

import xe.j_2;

public final class IblContextHolder {
   public final j_2 contextLazy;
   public final j_2 equirectangularLazy;
   public final j_2 specularLazy;

   public IblContextHolder(Engine engine) {
      DeferredInit contextInit = new DeferredInit(engine, 0);
      this.contextLazy = new j_2(contextInit);
      // The factories get this before construction ends. That works because they read contextLazy
      // only when invoked, and it is assigned above.
      CubemapFactory cubemapFactory = new CubemapFactory(this);
      this.equirectangularLazy = new j_2(cubemapFactory);
      SpecularFilterFactory specularFactory = new SpecularFilterFactory(this);
      this.specularLazy = new j_2(specularFactory);
   }
}

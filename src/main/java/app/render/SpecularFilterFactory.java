package app.render;

import com.google.android.filament.utils.IBLPrefilterContext;

import mf.a_2;
import nf.j_2;

public final class SpecularFilterFactory extends j_2 implements a_2 {
   public final IblContextHolder holder;

   public SpecularFilterFactory(IblContextHolder holder) {
      super(0);
      this.holder = holder;
   }

   @Override
   public final Object invoke() {
      // Each call creates a new SpecularFilter from the context held in holder.contextLazy.
      return new IBLPrefilterContext.SpecularFilter((IBLPrefilterContext)this.holder.contextLazy.getValue());
   }
}

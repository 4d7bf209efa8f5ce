/*
 * Comparator whose id selects one of three orderings over its captured argument: chained selector
 * functions, a weigher in descending order, or a rank based on the class held at a.j.
 */
package app.sort;

import android.media.MediaCodec;

import b1.e_2;

import app.dispatch.p0_2;

import app.imaging.n1;

import java.util.Comparator;

import kotlin.jvm.functions.Function1;

import p3.v_2;

import kotlin.comparisons.ComparisonsKt;

public final class CompositeComparator implements Comparator {
   public final Object arg;
   public final int id;

   public CompositeComparator(Object arg, int id) {
      this.id = id;
      this.arg = arg;
   }

   @Override
   public final int compare(Object left, Object right) {
      switch (this.id) {
         case 0: {
            Function1[] selectors = (Function1[])this.arg;
            int index = 0;
            int result = index;

            // Selectors are applied in order, and the first nonzero comparison wins; compareValues
            // puts null before any non-null value, and an empty array makes all elements equal.
            while(index < selectors.length) {
               Function1 selector = selectors[index];
               result = ComparisonsKt.compareValues((Comparable)selector.invoke(left), (Comparable)selector.invoke(right));
               if (result != 0) {
                  return result;
               }

               ++index;
            }

            return result;
         }
         case 1: {
            v_2 weigher = (v_2)this.arg;
            // The reversed subtraction sorts higher weights first; for example, a left weight of 5
            // and a right weight of 3 give -2, so left comes first.
            return weigher.c(right) - weigher.c(left);
         }
         default: {
            p0_2 owner = (p0_2)this.arg;
            n0.l_2 first = (n0.l_2)left;
            n0.l_2 second = (n0.l_2)right;
            owner.getClass();
            Class firstType = first.a.j;
            byte firstRank;
            // MediaCodec ranks 2, n1 or e_2 rank 0, and any other class ranks 1; the difference
            // sorts rank 0 first and MediaCodec last.
            if (firstType == MediaCodec.class) {
               firstRank = 2;
            } else if (firstType != n1.class && firstType != e_2.class) {
               firstRank = 1;
            } else {
               firstRank = 0;
            }

            Class secondType = second.a.j;
            byte secondRank;
            if (secondType == MediaCodec.class) {
               secondRank = 2;
            } else if (secondType != n1.class && secondType != e_2.class) {
               secondRank = 1;
            } else {
               secondRank = 0;
            }

            return firstRank - secondRank;
         }
      }
   }
}

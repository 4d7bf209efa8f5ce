/*
 * Value holder that pairs a Filament indirect light with a skybox; equality, hashing and text are
 * all built from both fields, and either field may be null.
 */
package app.render;

import com.google.android.filament.IndirectLight;
import com.google.android.filament.Skybox;

import kotlin.jvm.internal.Intrinsics;

public final class Environment {
   public final IndirectLight indirectLight;
   public final Skybox skybox;

   public Environment(IndirectLight indirectLight, Skybox skybox) {
      this.indirectLight = indirectLight;
      this.skybox = skybox;
   }

   @Override
   public final boolean equals(Object other) {
      // Two objects are equal when they are the same instance or when both fields match by
      // areEqual, which treats two nulls as equal.
      if (this != other) {
         if (other instanceof Environment) {
            Environment environment = (Environment)other;
            if (!Intrinsics.areEqual(this.indirectLight, environment.indirectLight) || !Intrinsics.areEqual(this.skybox, environment.skybox)) {
               return false;
            }
         } else {
            return false;
         }
      }

      return true;
   }

   @Override
   public final int hashCode() {
      IndirectLight light = this.indirectLight;
      int skyboxHash = 0;
      int result;
      if (light == null) {
         result = 0;
      } else {
         result = light.hashCode();
      }

      result *= 31;
      Skybox sky = this.skybox;
      if (sky != null) {
         skyboxHash = sky.hashCode();
      }

      // The hash is (h(light)*31 + h(skybox))*31, with null hashing to 0; for example, hashes 1
      // and 2 give (31+2)*31 = 1023.
      return (result + skyboxHash) * 31;
   }

   @Override
   public final String toString() {
      // sphericalHarmonics is always printed as null, since no such field is stored.
      return "Environment(indirectLight=" + this.indirectLight + ", skybox=" + this.skybox + ", sphericalHarmonics=null)";
   }
}

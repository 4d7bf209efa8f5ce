package app.barcode.internal;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Same role as ModelMarker, under the name the DefaultBindingRegistrar tables use. */
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldTag {
    int tag();
}

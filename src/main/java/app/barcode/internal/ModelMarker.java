package app.barcode.internal;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Field annotation of the log-proto schema: the field's tag. Keys the encoders' property maps. */
@Retention(RetentionPolicy.RUNTIME)
public @interface ModelMarker {
    int tag();
}

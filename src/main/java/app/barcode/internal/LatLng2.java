package app.barcode.internal;

import java.util.Collection;

/** A collection counting repeats (a multiset); unwrap gives its distinct elements. */
public interface LatLng2 extends Collection {
    Collection unwrap();
}

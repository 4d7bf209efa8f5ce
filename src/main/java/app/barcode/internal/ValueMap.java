package app.barcode.internal;

import java.util.HashMap;

/** MultiValueMap's backing map: key to its collection of values. */
public final class ValueMap extends HashMap {
}

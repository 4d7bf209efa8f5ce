/*
 * Holds a Provider cast from a PendingIntentRequest payload; a payload of another type throws
 * ClassCastException.
 */
package app.barcode.internal;

import requests.PendingIntentRequest;

public final class ProviderHolder {

    public final Provider delegate;

    public ProviderHolder(PendingIntentRequest builder) {
        this.delegate = (Provider) builder.payload;
    }
}

package util;

import app.barcode.internal.Provider;
import core.DeliveryFactory;
import events.PayloadEncoding;

/** Builds the usage-log transport: kind 2 sends JSON payloads, kind 3 proto payloads. Payloads are byte[] as given. */
public final class ProviderFactory implements Provider {
    private final DeliveryFactory factory;
    private final int kind;

    public ProviderFactory(DeliveryFactory factory, int kind) {
        this.factory = factory;
        this.kind = kind;
    }

    @Override
    public Object get() {
        PayloadEncoding encoding = new PayloadEncoding(kind == 2 ? "json" : "proto");
        return factory.getTransport("FIREBASE_ML_SDK", byte[].class, encoding, bytes -> (byte[]) bytes);
    }
}

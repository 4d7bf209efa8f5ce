/*
 * Sends log events through a transport obtained from DeliveryRuntime, chosen by the options'
 * firelogEventType. The constructor initializes the runtime with the context, builds a factory for
 * the default TransportRegistry, and wraps two factory-backed providers in LazyValues, which are
 * read with get() when an event is sent. Type 0 goes to the JSON transport, which is set up only
 * when the registry's supported encodings include "json". Any other type goes to the default
 * transport. buildEvent encodes the event and picks its priority for both paths.
 */
package app.barcode.internal;

import android.content.Context;

import app.bridge.ComponentHolder;
import core.DeliveryFactory;
import destination.TransportRegistry;
import events.EventPriority;
import events.PayloadEncoding;
import events.TransportEvent;
import lazy.LazyValue;
import runtime.DeliveryRuntime;
import runtime.TransportInstance;
import util.ProviderFactory;

public final class EventLogger implements LogSink {
    // Only set when the destination supports JSON encoding.
    public LazyValue jsonTransport;

    public final LazyValue defaultTransport;

    public final LoggingOptions options;

    public EventLogger(Context context, LoggingOptions loggingOptions) {
        this.options = loggingOptions;
        final TransportRegistry transportRegistry = TransportRegistry.DEFAULT_INSTANCE;
        // The runtime must be initialized with the context before getInstance is called on the
        // next line.
        DeliveryRuntime.initialize(context);
        final DeliveryFactory factory = DeliveryRuntime.getInstance().createFactory(transportRegistry);
        if (TransportRegistry.SUPPORTED_ENCODINGS.contains(new PayloadEncoding("json"))) {
            this.jsonTransport = new LazyValue(new ProviderFactory(factory, 2));
        }
        this.defaultTransport = new LazyValue(new ProviderFactory(factory, 3));
    }

    /**
     * Encodes the event using the options' firelogEventType. A holder index of 0 gets VERY_LOW
     * priority and any other index gets DEFAULT. The cast means each LogEvent passed here must be
     * a ComponentHolder, or a ClassCastException follows.
     */
    public static TransportEvent buildEvent(LoggingOptions loggingOptions, LogEvent logEvent) {
        int mode = loggingOptions.firelogEventType;
        ComponentHolder holder = (ComponentHolder) logEvent;
        switch (holder.index) {
            case 0:
                return new TransportEvent(holder.encodeToBytes(mode), EventPriority.VERY_LOW);
            default:
                return new TransportEvent(holder.encodeToBytes(mode), EventPriority.DEFAULT);
        }
    }

    @Override
    public final void log(LogEvent logEvent) {
        LoggingOptions loggingOptions = this.options;
        // Type 0 has no fallback to the default transport: when jsonTransport is null the event is
        // not sent.
        if (loggingOptions.firelogEventType == 0) {
            LazyValue lazy = this.jsonTransport;
            if (lazy != null) {
                ((TransportInstance) lazy.get()).send(buildEvent(loggingOptions, logEvent));
                return;
            }
            return;
        }
        ((TransportInstance) this.defaultTransport.get()).send(buildEvent(loggingOptions, logEvent));
    }
}

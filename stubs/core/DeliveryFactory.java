package core;

import events.PayloadEncoding;

import java.util.function.Function;

import runtime.TransportInstance;

/** Stands in for Firebase data transport's TransportFactory: hands out the transport for a log source. */
public interface DeliveryFactory {
  TransportInstance getTransport(String name, Class<?> payloadType, PayloadEncoding encoding, Function<Object, byte[]> transform);
}

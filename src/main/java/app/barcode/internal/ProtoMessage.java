package app.barcode.internal;

/** A log-proto message. */
public interface ProtoMessage {
}

package internal;

/** A key in a serialized form. */
public abstract class SerializedKey {
}

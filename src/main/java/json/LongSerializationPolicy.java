package json;

/** How long values are written; DEFAULT writes them as numbers. */
public enum LongSerializationPolicy {
  DEFAULT
}

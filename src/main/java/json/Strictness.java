package json;

/** How strictly JSON is read and written. */
public enum Strictness {
  LEGACY_STRICT,
  LENIENT,
  STRICT
}

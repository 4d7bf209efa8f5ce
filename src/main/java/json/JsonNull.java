package json;

/**
 * A class representing a JSON {@code null} value.
 */
public final class JsonNull extends JsonElement {
  /**
   * singleton instance of JSON null
   */
  public static final JsonNull INSTANCE = new JsonNull();

  @Override
  public boolean equals(Object obj) {
    // Every JsonNull equals every other, matching the class-based hash below.
    return (obj instanceof JsonNull);
  }

  @Override
  public int hashCode() {
    return JsonNull.class.hashCode();
  }
}

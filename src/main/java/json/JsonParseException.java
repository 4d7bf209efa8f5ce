package json;

/**
 * Base class of the JSON exceptions in this package.
 */
public class JsonParseException extends RuntimeException {
  /**
   * Unchecked because it extends RuntimeException; JsonSyntaxException and JsonIOException extend
   * it.
   */
  public JsonParseException(String msg) {
    super(msg);
  }

  public JsonParseException(String msg, Throwable cause) {
    super(msg, cause);
  }

  public JsonParseException(Throwable cause) {
    super(cause);
  }
}

/*
 * JsonParseException subtype with three constructors that forward a message, a message and cause,
 * or only a cause.
 */
package json;

public final class JsonSyntaxException extends JsonParseException {

  public JsonSyntaxException(String msg) {
    super(msg);
  }

  public JsonSyntaxException(String msg, Throwable cause) {
    super(msg, cause);
  }

  public JsonSyntaxException(Throwable cause) {
    super(cause);
  }
}

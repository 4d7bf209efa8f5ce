/*
 * JsonParseException subtype whose three constructors pass a message, a message with a cause, or a
 * cause to the superclass.
 */
package json;

public final class JsonIOException extends JsonParseException {

  public JsonIOException(String msg) {
    super(msg);
  }

  public JsonIOException(String msg, Throwable cause) {
    super(msg, cause);
  }

  public JsonIOException(Throwable cause) {
    super(cause);
  }
}

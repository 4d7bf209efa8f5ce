package json;

import androidx.fragment.app.e2_2;

import com.google.gson.internal.bind.g_2;

import java.io.IOException;

import jsonstream.JsonStreamWriter;

/**
 * A class representing an element of JSON (such as a JSON string, number, JSON array,
 * or JSON object).
 */
public abstract class JsonElement {

  /**
   * Returns this element as a {@link JsonObject}.
   *
   * @return get this element as a {@link JsonObject}.
   * @throws IllegalStateException if the element is not of the expected type
   */
  public final JsonObject getAsJsonObject() {
    // Only JsonObject passes; the error message embeds this element's JSON text through toString.
    if (this instanceof JsonObject)
      return (JsonObject) this;
    throw new IllegalStateException("Not a JSON Object: " + this);
  }


  /**
   * Returns the value of this element as a boolean.
   *
   * @throws UnsupportedOperationException if this element type does not support this method
   */
  public boolean getAsBoolean() {
    // Subclasses that hold a boolean override this. The thrown message is the runtime class name.
    throw new UnsupportedOperationException(getClass().getSimpleName());
  }

  /**
   * Returns the value of this element as a string.
   *
   * @throws UnsupportedOperationException if this element type does not support this method
   */
  public String getAsString() {
    throw new UnsupportedOperationException(getClass().getSimpleName());
  }

  /**
   * Returns a JSON representation of this element. The element is serialized in
   * {@link Strictness#LENIENT lenient mode}.
   */
  @Override
  public final String toString() {
    // Any IOException becomes an AssertionError, so toString never throws a checked exception.
    try {
      StringBuilder sb = new StringBuilder();
      JsonStreamWriter writer = new JsonStreamWriter(new e2_2(sb));
      // Set before g_2.g runs, so the whole element is written in lenient mode.
      writer.setStrictness(Strictness.LENIENT);
      g_2.g(writer, this);
      return sb.toString();
    } catch (IOException e) {
      // the output goes to an in-memory StringBuilder
      throw new AssertionError(e);
    }
  }
}

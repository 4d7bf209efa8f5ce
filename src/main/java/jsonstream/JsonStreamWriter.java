/*
 * Extends Gson's JsonWriter with a setter that takes this program's Strictness and maps it to
 * Gson's by constant name.
 */
package jsonstream;

import com.google.gson.stream.JsonWriter;

import java.io.Writer;

/** Gson's JsonWriter taking the json package's Strictness. */
public class JsonStreamWriter extends JsonWriter {
  public JsonStreamWriter(Writer out) {
    super(out);
  }

  public final void setStrictness(json.Strictness strictness) {
    setStrictness(com.google.gson.Strictness.valueOf(strictness.name()));
  }
}

package json;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A class representing an array type in JSON. An array is a list of {@link JsonElement}s each of
 * which can be of a different type. This is an ordered list, meaning that the order in which
 * elements are added is preserved.
 */
public final class JsonArray extends JsonElement implements Iterable<JsonElement> {
  public final ArrayList<JsonElement> elements = new ArrayList<>();

  @Override
  public boolean getAsBoolean() {
    // Delegates to the single element, so an empty or multi-element array throws
    // IllegalStateException instead of converting.
    return getSingleElement().getAsBoolean();
  }

  @Override
  public String getAsString() {
    return getSingleElement().getAsString();
  }

  /**
   * Returns the only element of this array.
   *
   * @throws IllegalStateException if this array does not have exactly one element
   */
  public JsonElement getSingleElement() {
    int size = elements.size();
    if (size == 1) {
      return elements.get(0);
    } else {
      throw new IllegalStateException("Array must have size 1, but has size " + size);
    }
  }

  @Override
  public boolean equals(Object o) {
    // Element lists are compared in order, so [1,2] does not equal [2,1].
    return (o == this) || (o instanceof JsonArray && ((JsonArray) o).elements.equals(elements));
  }

  @Override
  public int hashCode() {
    // Derived from the same list as equals, so equal arrays hash alike.
    return elements.hashCode();
  }

  @Override
  public Iterator<JsonElement> iterator() {
    return elements.iterator();
  }
}

package json;

import com.google.gson.internal.LinkedTreeMap;

/**
 * A class representing an object type in JSON. An object consists of name-value pairs
 * where names are strings, and values are any other type of {@link JsonElement}.
 */
public final class JsonObject extends JsonElement {

  public final LinkedTreeMap<String, JsonElement> members = new LinkedTreeMap<>(false);


  /**
   * Adds a member to this object.
   *
   * @param property name of the member.
   * @param value the member object. If {@code null} it will be replaced with {@link JsonNull}.
   */
  public void add(String property, JsonElement value) {
    // A null value is stored as JsonNull.INSTANCE. get therefore returns null only for absent
    // members, never for ones explicitly added as null.
    members.put(property, value == null ? JsonNull.INSTANCE : value);
  }


  /**
   * Returns the member with the specified name.
   *
   * @param memberName name of the member that is being requested.
   * @return the member matching the name. Null if no such member exists.
   */
  public JsonElement get(String memberName) {
    return members.get(memberName);
  }


  @Override
  public boolean equals(Object obj) {
    // Equality compares the member maps, so two objects with the same names and values are equal.
    return (obj == this) || (obj instanceof JsonObject
        && ((JsonObject) obj).members.equals(members));
  }

  @Override
  public int hashCode() {
    return members.hashCode();
  }
}

package json;

import java.lang.reflect.Field;

/** Standard field naming policies; IDENTITY keeps the field's name. */
public enum FieldNamingPolicy implements FieldNamingStrategy {
  IDENTITY {
    @Override
    public String translateName(Field f) {
      return f.getName();
    }
  }
}

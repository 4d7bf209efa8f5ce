/*
 * Value type for a field descriptor: equality and hashing use both the name and the annotation
 * map.
 */
package eb;

import java.util.Map;

/** Field descriptor: the field's name and its annotations (by annotation type). */
public final class c_2 {
    public final String a;
    public final Map b;

    public c_2(String name, Map properties) {
        this.a = name;
        this.b = properties;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof c_2 && a.equals(((c_2) obj).a) && b.equals(((c_2) obj).b);
    }

    @Override
    public int hashCode() {
        // * binds tighter than ^, so this is (a.hashCode() * 1000003) ^ b.hashCode(); a name hash
        // of 1 with a map hash of 0 gives 1000003.
        return a.hashCode() * 1000003 ^ b.hashCode();
    }

    @Override
    public String toString() {
        return "FieldDescriptor{name=" + a + ", properties=" + b.values() + "}";
    }
}

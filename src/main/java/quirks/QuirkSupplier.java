package quirks;

/** Builder-side holder of a value handed to KeyHolder. */
public class QuirkSupplier {
    public Object value;
}

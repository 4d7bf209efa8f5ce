package values;

/** An int value. */
public final class Value {
    public final int value;

    public Value(int value) {
        this.value = value;
    }
}

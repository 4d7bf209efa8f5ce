package flow;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

/** A current value, changed by compare-and-set (values compare with equals). */
public final class StateHolder {
    private final AtomicReference<Object> value;

    public StateHolder(Object value) {
        this.value = new AtomicReference<>(value);
    }

    public Object getValue() {
        return value.get();
    }

    public boolean compareAndSet(Object expected, Object replacement) {
        while (true) {
            Object current = value.get();
            if (!Objects.equals(current, expected)) {
                return false;
            }
            if (value.compareAndSet(current, replacement)) {
                return true;
            }
        }
    }
}

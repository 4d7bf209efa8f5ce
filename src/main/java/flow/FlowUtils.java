package flow;

/** State holders. */
public final class FlowUtils {
    private FlowUtils() {
    }

    public static StateHolder stateOf(Object value) {
        return new StateHolder(value);
    }
}

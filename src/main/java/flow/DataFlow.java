package flow;

/** The data behind a flow. */
public interface DataFlow {
}

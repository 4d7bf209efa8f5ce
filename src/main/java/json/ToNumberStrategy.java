package json;

/** How a JSON number is read when the target type is not known. */
public interface ToNumberStrategy {
}

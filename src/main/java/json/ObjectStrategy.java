package json;

/** How numbers and objects of unknown target type are read. */
public interface ObjectStrategy {
}

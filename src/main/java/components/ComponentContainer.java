package components;

/** Gives components by type. */
public interface ComponentContainer {
    Object get(Class<?> type);
}

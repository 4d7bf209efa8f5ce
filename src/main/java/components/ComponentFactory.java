package components;

/** Makes a component from the container. */
public interface ComponentFactory<T> {
    T create(ComponentContainer container);
}

package json;

/** A factory of type adapters, registered with a GsonBuilder. */
public interface TypeAdapterFactory {
}

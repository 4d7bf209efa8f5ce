package providers;

/** Holds a camera's quirk registry. */
public class QuirkSupplier {
    public final Object registry;

    public QuirkSupplier(Object registry) {
        this.registry = registry;
    }
}

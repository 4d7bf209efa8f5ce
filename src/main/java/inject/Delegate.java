package inject;

/** A provider that stands for another one, set later. */
public interface Delegate extends providers.Provider {
}

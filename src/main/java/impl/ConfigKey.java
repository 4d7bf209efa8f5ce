package impl;

/** The key of one configuration option. */
public final class ConfigKey {
    public final String id;

    public ConfigKey(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}

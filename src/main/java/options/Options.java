/*
 * Holds two fixed ConfigKeys with camerax target names; the private constructor prevents
 * instances.
 */
package options;

import impl.ConfigKey;

/** Keys of use-case options. */
public final class Options {
    public static final ConfigKey TARGET_CLASS = new ConfigKey("camerax.core.target.class");
    public static final ConfigKey TARGET_NAME = new ConfigKey("camerax.core.target.name");

    private Options() {
    }
}

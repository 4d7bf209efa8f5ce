/*
 * Decides per quirk class whether a camera quirk applies, from two override sets and a default
 * flag; DEFAULT applies exactly the quirks the device reports, with no overrides.
 */
package quirksettings;

import java.util.Collections;
import java.util.Set;

/** Which camera quirks are on: forced on, forced off, or on when the device has them. */
public final class QuirkSettings {
    public static final QuirkSettings DEFAULT = new QuirkSettings(true, Collections.emptySet(), Collections.emptySet());

    public final boolean enabledWhenDeviceHasQuirk;
    public final Set<Class<?>> forceEnabled;
    public final Set<Class<?>> forceDisabled;

    public QuirkSettings(boolean enabledWhenDeviceHasQuirk, Set<Class<?>> forceEnabled, Set<Class<?>> forceDisabled) {
        this.enabledWhenDeviceHasQuirk = enabledWhenDeviceHasQuirk;
        this.forceEnabled = forceEnabled;
        this.forceDisabled = forceDisabled;
    }

    /**
     * Force-disabled is checked first, so a class in both sets yields false. Otherwise the device
     * flag is gated by enabledWhenDeviceHasQuirk; for example, DEFAULT with deviceHasQuirk false
     * gives false.
     */
    public boolean shouldEnableQuirk(Class<?> quirk, boolean deviceHasQuirk) {
        if (forceDisabled.contains(quirk)) {
            return false;
        }
        if (forceEnabled.contains(quirk)) {
            return true;
        }
        return enabledWhenDeviceHasQuirk && deviceHasQuirk;
    }
}

package quirksettings;

import java.util.concurrent.atomic.AtomicReference;

/** Process-wide quirk settings, kept in an observable. */
public final class QuirkSettingsHolder {
    /** Observable value; state is an AtomicReference holding the value or an AbsentValue. */
    public static final class Observable {
        public final Object state;

        public Observable(Object initial) {
            this.state = new AtomicReference<Object>(initial);
        }
    }

    public static final QuirkSettingsHolder instance = new QuirkSettingsHolder();

    public final Observable observable = new Observable(QuirkSettings.DEFAULT);
}

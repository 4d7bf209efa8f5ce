/*
 * Wraps the app's private preferences file used by sign-in, and guards reads with one
 * ReentrantLock. load replaces the loaded map with a snapshot of every stored entry. getString
 * reads straight from the preferences, not from that snapshot.
 */
package app.camera.dispatch;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/** The sign-in store: values in shared preferences, read under a lock. */
public final class TimeoutTask {
    public final ReentrantLock lock = new ReentrantLock();
    public final SharedPreferences preferences;
    public final Map<String, Object> loaded = new HashMap<>();

    public TimeoutTask(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static TimeoutTask create(Context context) {
        return new TimeoutTask(context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE));
    }

    /** Reads every stored value. */
    public void load() {
        lock.lock();
        try {
            loaded.clear();
            // The clear comes before putAll so that keys removed from the preferences since the
            // last load do not linger.
            loaded.putAll(preferences.getAll());
        } finally {
            lock.unlock();
        }
    }

    public String getString(String key) {
        lock.lock();
        try {
            // Returns null when the key is absent.
            return preferences.getString(key, null);
        } finally {
            lock.unlock();
        }
    }

    public static String buildKey(String prefix, String id) {
        // For example, prefix "token" and id "42" give "token:42".
        return prefix + ":" + id;
    }
}

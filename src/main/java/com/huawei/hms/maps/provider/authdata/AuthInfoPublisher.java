/*
 * Static broadcaster of licence state: publish stores the info as the latest and then calls every
 * registered listener in turn on the caller's thread.
 */
package com.huawei.hms.maps.provider.authdata;

import com.huawei.hms.maps.model.MapAuthInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands each licence state to the maps that listen; keeps the latest. */
public abstract class AuthInfoPublisher {
    public interface Listener {
        void onAuthInfo(MapAuthInfo info);
    }

    /**
     * Copy-on-write, so a listener may add or remove listeners during publish without
     * ConcurrentModificationException; the loop sees a snapshot.
     */
    private static final List<Listener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Null until the first publish; volatile, so getLatest on another thread sees the last stored
     * info.
     */
    private static volatile MapAuthInfo latest;

    public static void publish(MapAuthInfo info) {
        latest = info;
        for (Listener l : listeners) {
            l.onAuthInfo(info);
        }
    }

    public static MapAuthInfo getLatest() {
        return latest;
    }

    public static void addListener(Listener l) {
        listeners.add(l);
    }

    public static void removeListener(Listener l) {
        listeners.remove(l);
    }
}

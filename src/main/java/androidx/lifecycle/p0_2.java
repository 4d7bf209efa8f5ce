package androidx.lifecycle;

import java.util.HashMap;

/** SavedStateHandle support: the per-owner holder of saved-state handles. */
public final class p0_2 {
    public static final String KEY = "androidx.lifecycle.internal.SavedStateHandlesVM";

    private p0_2() {
    }

    /** The owner's handles holder (a map of handles by key), made on first use. */
    public static HashMap e(b1_2 owner) {
        HashMap store = owner.getViewModelStore();
        synchronized (store) {
            HashMap handles = (HashMap) store.get(KEY);
            if (handles == null) {
                handles = new HashMap();
                store.put(KEY, handles);
            }
            return handles;
        }
    }
}

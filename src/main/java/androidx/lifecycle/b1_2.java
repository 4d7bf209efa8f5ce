package androidx.lifecycle;

import java.util.HashMap;

/** A ViewModelStoreOwner: owns a store of view models by key. */
public interface b1_2 {
    HashMap getViewModelStore();
}

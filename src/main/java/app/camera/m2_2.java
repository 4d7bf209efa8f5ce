package app.camera;

import kotlinx.coroutines.CompletableDeferred;

/** Holds the deferred (i_2) a shutdown waits on. */
public final class m2_2 {
    public final CompletableDeferred i_2;

    public m2_2(CompletableDeferred i_2) {
        this.i_2 = i_2;
    }
}

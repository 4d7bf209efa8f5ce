package settings;

import kotlin.jvm.functions.Function1;

import tasks.SuccessListener;

/** Hands a success result to the wrapped callback (kind 3: a Function1). */
public final class CallbackListener implements SuccessListener {
    public final Object callback;
    public final int kind;

    public CallbackListener(Object callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
        ((Function1) this.callback).invoke(result);
    }
}

package transform;

import kotlin.jvm.functions.Function2;

/** A collect action that hands each value on to another suspend action. */
public final class TransformFlow implements Function2 {
    public final Function2 action;
    public final Object upstream;
    public final int kind;

    public TransformFlow(Function2 action, Object upstream, int kind) {
        this.action = action;
        this.upstream = upstream;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value, Object continuation) {
        return action.invoke(value, continuation);
    }
}

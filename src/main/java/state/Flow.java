package state;

import flow.DataFlow;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/** A flow of values collected with a suspend action. */
public interface Flow {
    Object collect(Function2 action, Continuation continuation);

    DataFlow getData();
}

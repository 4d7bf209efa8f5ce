package windowlayout;

import java.lang.reflect.Method;

/** Removes a registered consumer by calling method on target with the consumer. */
public final class ConsumerSubscription {
    public final Method method;
    public final Object target;
    public final Object consumer;

    public ConsumerSubscription(Method method, Object target, Object consumer) {
        this.method = method;
        this.target = target;
        this.consumer = consumer;
    }

    public void dispose() throws ReflectiveOperationException {
        method.invoke(target, consumer);
    }
}

/*
 * Answers calls on a dynamic proxy that stands in for a Consumer. accept casts its single argument
 * to the Java class of type and hands it to callback; equals, hashCode and toString give answers
 * based on identity.
 */
package windowlayout;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

import layout.LayoutCallback;

/** A java.util.function.Consumer proxy: accept(value of type) goes to the callback. */
public final class ConsumerHandler implements InvocationHandler {
    public final KClass<?> type;
    public final LayoutCallback callback;

    public ConsumerHandler(KClass<?> type, LayoutCallback callback) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        String name = method.getName();
        if (name.equals("accept") && args != null && args.length == 1) {
            // A value of the wrong type fails the cast with a ClassCastException before callback
            // runs.
            callback.accept(JvmClassMappingKt.getJavaClass(type).cast(args[0]));
            return null;
        }
        if (name.equals("equals") && args != null && args.length == 1) {
            // Identity equality agrees with the identity hash below, so the proxy behaves
            // consistently in hash-based collections.
            return proxy == args[0];
        }
        if (name.equals("hashCode")) {
            return System.identityHashCode(proxy);
        }
        if (name.equals("toString")) {
            return "Consumer(" + callback + ")";
        }
        // Any other method, or accept or equals called with a different number of arguments, is
        // refused.
        throw new UnsupportedOperationException(name);
    }
}

package boundary;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

/** Casts a WebView boundary InvocationHandler to a support-library boundary interface. */
public final class BoundaryCast {
    private BoundaryCast() {
    }

    public static Object cast(Class<?> type, InvocationHandler handler) {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(type, handler);
    }
}

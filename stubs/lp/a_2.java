// Stand-in for AndroidX WebKit (not served) under its shrunk names.
package lp;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/** Boundary reflection: gives the boundary interface view of a provider object. */
public final class a_2 {
    public static Object c(Class<?> boundaryInterface, InvocationHandler handler) {
        if (handler == null) {
            return null;
        }
        return Proxy.newProxyInstance(a_2.class.getClassLoader(), new Class<?>[]{boundaryInterface}, handler);
    }
}

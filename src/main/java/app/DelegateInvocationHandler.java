/*
 * Reads the target's source once per call and answers equals, hashCode and toString itself. Any
 * other method goes to that source through reflection.
 */
package app;

import com.iflytek.inputmethod.depend.delegate.DelegateTarget;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Forwards each call on a DelegateTarget's proxy to the target's current source. While no source
 * is set, a call does nothing and returns the return type's default (null, false or zero).
 */
public final class DelegateInvocationHandler implements InvocationHandler {

    private final DelegateTarget<?> target;

    public DelegateInvocationHandler(DelegateTarget<?> target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Read once, so the null check and the call use the same source even if mSource changes
        // meanwhile.
        Object source = target.mSource;
        if (method.getDeclaringClass() == Object.class) {
            switch (method.getName()) {
                case "equals":
                    // equals and hashCode use the proxy's identity, never the source, so a proxy
                    // keeps the same hash when its source changes.
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "toString":
                    return "DelegateProxy(" + source + ")";
                default:
                    break;
            }
        }
        if (source == null) {
            return defaultValue(method.getReturnType());
        }
        try {
            return method.invoke(source, args);
        } catch (InvocationTargetException e) {
            // The source's own exception reaches the caller instead of the reflection wrapper.
            throw e.getCause();
        }
    }

    private static Object defaultValue(Class<?> type) {
        // Object types and void get null. The primitive checks end in double, the only primitive
        // type left.
        if (!type.isPrimitive() || type == void.class) {
            return null;
        }
        if (type == boolean.class) {
            return false;
        }
        if (type == char.class) {
            return (char) 0;
        }
        if (type == byte.class) {
            return (byte) 0;
        }
        if (type == short.class) {
            return (short) 0;
        }
        if (type == int.class) {
            return 0;
        }
        if (type == long.class) {
            return 0L;
        }
        if (type == float.class) {
            return 0f;
        }
        return 0d;
    }
}

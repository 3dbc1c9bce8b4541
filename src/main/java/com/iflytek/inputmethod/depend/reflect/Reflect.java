package com.iflytek.inputmethod.depend.reflect;

import java.lang.reflect.Method;

/**
 * Calls a method that is known by name only: on(class name), then method(name, parameter types),
 * then call(receiver, arguments). Lookup and call failures are thrown to the caller.
 */
public final class Reflect {

    private final Class<?> type;
    private Method method;

    private Reflect(Class<?> type) {
        this.type = type;
    }

    public static Reflect on(String className) throws ClassNotFoundException {
        return new Reflect(Class.forName(className));
    }

    /** Finds the method, declared on the class or inherited, and opens it for calling. */
    public Reflect method(String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                method = c.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return this;
            } catch (NoSuchMethodException e) {
                // look further up
            }
        }
        throw new NoSuchMethodException(type.getName() + "." + name);
    }

    public Object call(Object receiver, Object[] args) throws Exception {
        return method.invoke(receiver, args);
    }
}

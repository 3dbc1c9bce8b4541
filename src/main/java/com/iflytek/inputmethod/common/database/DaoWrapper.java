/*
 * Puts a dynamic proxy in front of a DAO, and each call on the proxy goes to the real DAO. When
 * that call throws an SQLException or IllegalStateException, the error is logged and the caller
 * gets null, false or zero for the return type. Any other exception reaches the caller as the DAO
 * threw it.
 */
package com.iflytek.inputmethod.common.database;

import android.database.SQLException;
import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Wraps a Room DAO interface so that a database error (full disk, corrupt file, locked
 * database) inside one DAO call is logged and the call returns its type's empty value instead of
 * crashing the caller.
 */
public final class DaoWrapper {

    private static final String TAG = "DaoWrapper";

    private DaoWrapper() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T wrap(T dao) {
        if (dao == null) {
            return null;
        }
        // Only the interfaces declared directly on the DAO's class are proxied, so the result must
        // be used through one of them. A class with none is returned unwrapped.
        Class<?>[] interfaces = dao.getClass().getInterfaces();
        if (interfaces.length == 0) {
            return dao;
        }
        return (T) Proxy.newProxyInstance(dao.getClass().getClassLoader(), interfaces, new Handler(dao));
    }

    private static final class Handler implements InvocationHandler {

        private final Object dao;

        Handler(Object dao) {
            this.dao = dao;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            try {
                // Reflection wraps whatever the DAO throws in an InvocationTargetException, so the
                // real error is its cause.
                return method.invoke(dao, args);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof SQLException || cause instanceof IllegalStateException) {
                    Log.e(TAG, "dao call " + method.getName() + " failed", cause);
                    return emptyValue(method.getReturnType());
                }
                // Rethrowing the cause rather than the wrapper keeps the DAO's own exception type.
                throw cause;
            }
        }

        private static Object emptyValue(Class<?> type) {
            // Object returns (boxed types included) and void all give null. A primitive gets its
            // zero, since a null there would fail when unboxed.
            if (!type.isPrimitive() || type == void.class) {
                return null;
            }
            if (type == boolean.class) {
                return false;
            }
            if (type == long.class) {
                return 0L;
            }
            if (type == int.class) {
                return 0;
            }
            if (type == short.class) {
                return (short) 0;
            }
            if (type == byte.class) {
                return (byte) 0;
            }
            if (type == float.class) {
                return 0f;
            }
            if (type == double.class) {
                return 0d;
            }
            // The only primitive type left at this point is char.
            return '\0';
        }
    }
}

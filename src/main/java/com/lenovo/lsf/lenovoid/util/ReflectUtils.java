/*
 * Calls methods by name through reflection and returns null for every failure instead of throwing.
 * A method returning null looks the same as a failed call. Only invokeStatic prints the failures.
 */
package com.lenovo.lsf.lenovoid.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectUtils {
    public static Object invokeStatic(String className, String methodName, Class[] argTypes, Object... argObjs) {
        try {
            Class clazz = Class.forName(className);
            // The name must appear among the class's own declared methods; a method that is only
            // inherited is rejected here even though getMethod could find it.
            if (hasDeclaredMethod(clazz, methodName)) {
                // For a static method, the receiver given to invoke is ignored.
                return clazz.getMethod(methodName, argTypes).invoke(clazz, argObjs);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A null target throws inside the try and also ends in null.
     */
    public static Object invokeInstance(Object target, String methodName, Class[] argTypes, Object... argObjs) {
        try {
            if (hasDeclaredMethod(target.getClass(), methodName)) {
                return target.getClass().getMethod(methodName, argTypes).invoke(target, argObjs);
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Matches on name only and ignores parameter types, so any overload with that name passes.
     */
    private static boolean hasDeclaredMethod(Class clazz, String methodName) {
        try {
            for (Method method : clazz.getDeclaredMethods()) {
                if (methodName.equals(method.getName())) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }
}

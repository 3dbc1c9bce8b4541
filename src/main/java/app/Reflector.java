/*
 * Calls methods by name through reflection without the caller listing parameter types. invoke
 * derives the types from the arguments and tries an exact lookup first. It then falls back to a
 * loose search that boxes primitives, lets null arguments match anything and prefers the most
 * specific overload. Each call wraps its result, or the target for void methods, in a new
 * Reflector, so calls chain and getTarget unwraps the final value. Reflective failures surface as
 * the unchecked ReflectionException.
 */
package app;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * 通过这个类, 可以很方便的使用反射来调用各个方法, 而不用每次都要提供目标方法的参数类型,
 * 可以进行隐型的转型 (即方法的入参和 Reflector 的调用参数只要满足类型的from..to..通配即可)
 *
 * Implementation for simple and strong reflection.
 */
@SuppressWarnings("squid:ClassVariableVisibilityCheck")
public final class Reflector {

  private final Class<?> type;
  /**
   * Receiver passed to Method.invoke; for class wrappers it is the Class object, which static
   * methods ignore.
   */
  private final Object target;

  private Class<?> getType() {
    return type;
  }

  // wraps a class; the class itself is used as the target
  private Reflector(Class<?> type) {
    this(type, type);
  }

  private Reflector(Class<?> type, Object target) {
    this.type = type;
    this.target = target;
  }

  public static Reflector forClassName(String name) {
    return forClass(loadClass(name));
  }

  public static Reflector forClass(Class<?> clazz) {
    return new Reflector(clazz);
  }

  public static Reflector forObject(Object obj) {
    // A null object is wrapped with Object.class as its type.
    return new Reflector(obj != null ? obj.getClass() : Object.class, obj);
  }

  private static Class<?> loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new ReflectionException(e);
    }
  }

  private Class<?>[] toParamTypes(final Object... params) {
    final Class<?>[] paramTypes;
    if (params == null) {
      paramTypes = new Class<?>[0];
    } else {
      paramTypes = new Class<?>[params.length];
      for (int i = 0; i < params.length; i++) {
        // Null arguments get the marker type, which the exact lookup never matches and the loose
        // search treats as compatible with any parameter.
        paramTypes[i] = params[i] == null ? NullArgMarker.class : params[i].getClass();
      }
    }
    return paramTypes;
  }

  public Reflector call(final String memberName) {
    return invoke(memberName, new Object[]{});
  }

  public Reflector invoke(final String memberName, final Object... params) {
    Reflector retRef = null;
    final Class<?>[] paramTypes = toParamTypes(params);
    try {
      // Example: a method foo(int) called with 5 yields Integer.class, so getMethod and
      // getDeclaredMethod fail and the loose search finds it by boxing int to Integer.
      retRef = invokeMethod(findMethod(memberName, paramTypes), target, params);
    } catch (final NoSuchMethodException ignored) {
      try {
        retRef = invokeMethod(findSimilarMethod(memberName, paramTypes), target, params);
      } catch (final NoSuchMethodException e) {
        throw new ReflectionException(e);
      }
    }
    return retRef;
  }

  private Reflector invokeMethod(Method m, Object target,
      Object... params) {
    try {
      makeAccessible(m);
      Reflector retRef;
      // Returning the target for void methods keeps call chains on the same object.
      if (m.getReturnType() == void.class) {
        m.invoke(target, params);
        retRef = forObject(target);
      } else {
        retRef = forObject(m.invoke(target, params));
      }
      return retRef;
    } catch (final Exception e) {
      throw new ReflectionException(e);
    }
  }

  private Method findMethod(String memberName, Class<?>[] paramTypes) throws NoSuchMethodException {
    Method m;
    final Class<?> sType = getType();

    try {
      // try the public methods first
      m = sType.getMethod(memberName, paramTypes);
    } catch (NoSuchMethodException ignore) {
      // try declares way.
      Class<?> clazz = sType;
      // Walks up the superclasses to reach non-public methods; the first class declaring a match
      // wins, so a subclass's method hides its parent's.
      while (true) {
        try {
          m = clazz.getDeclaredMethod(memberName, paramTypes);
          break;
        } catch (NoSuchMethodException ignoreFirst) {
          clazz = clazz.getSuperclass();
          if (clazz == null) {
            throw new NoSuchMethodException();
          }
        }
      }
    }
    return m;
  }

  private Method findSimilarMethod(String memberName, Class<?>[] paramTypes) throws NoSuchMethodException {
    Method m = null;
    final Class<?> sType = getType();
    final List<Method> similarMethods = new ArrayList<>();

    // match public methods included its superclasses.
    for (Method pm : sType.getMethods()) {
      if (matchesMethod(pm, memberName, paramTypes)) {
        similarMethods.add(pm);
      }
    }
    if (similarMethods.isEmpty()) {
      // match declared methods, walking up the superclasses.
      Class<?> clazz = sType;
      // Stops at the nearest class with any match, so overloads in superclasses are never ranked
      // against it.
      do {
        for (Method dm : clazz.getDeclaredMethods()) {
          if (matchesMethod(dm, memberName, paramTypes)) {
            similarMethods.add(dm);
          }
        }
        if (!similarMethods.isEmpty()) {
          sortMethods(similarMethods);
          break;
        }
        clazz = clazz.getSuperclass();
      } while (clazz != null);

      if (similarMethods.isEmpty()) {
        throw new NoSuchMethodException(
            "No similar method " + memberName +
                " with params " + Arrays.toString(paramTypes) +
                " could be found on type " + this.getType() + ".");
      }
    } else {
      sortMethods(similarMethods);
    }

    // After sorting, the first entry is the candidate with the most specific parameter types.
    m = similarMethods.get(0);
    return m;
  }

  private void sortMethods(List<Method> similarMethods) {
    Collections.sort(similarMethods, new MethodParamComparator(this));
  }

  private boolean matchesMethod(final Method m, final String memberName, final Class<?>[] paramTypes) {
    return m.getName().equals(memberName)
        && paramsAssignable(m.getParameterTypes(), paramTypes);
  }

  /**
   * Example: a declared (long, Object) checked against (Integer, marker) fails at index 0 because
   * Long is not assignable from Integer; int-to-long widening is not applied.
   */
  private boolean paramsAssignable(final Class<?>[] sParams, final Class<?>[] tParams) {
    boolean result = false;
    if (sParams.length == tParams.length) {
      for (int i = 0; i < tParams.length; i++) {
        if (tParams[i] != NullArgMarker.class) {
          final Class<?> pType = boxType(sParams[i]);
          final Object arg = boxType(tParams[i]);
          if (!pType.isAssignableFrom((Class<?>) arg)) {
            return result;
          }
        }
      }
      result = true;
    }
    return result;
  }

  private <T extends AccessibleObject> T makeAccessible(T accObj) {
    T result = null;
    if (accObj != null) {
      final boolean isPublic = accObj instanceof Member && Modifier.isPublic(((Member)accObj).getModifiers());
      final boolean isClassAlsoPublic =
              isPublic && Modifier.isPublic(((Member) accObj).getDeclaringClass().getModifiers());

      // A public method in a non-public class still fails Method.invoke from outside, so it also
      // gets setAccessible.
      if (!isPublic || !isClassAlsoPublic) {
        if (!accObj.isAccessible()) {
          accObj.setAccessible(true);
        }
      }
      result = accObj;
    }
    return result;
  }

  /**
   * Package-private so MethodParamComparator can compare boxed types; non-primitive and null types
   * come back unchanged.
   */
  Class<?> boxType(final Class<?> type) {
    Class<?> result = type;
    if (type != null && type.isPrimitive()) {
      if (boolean.class == type) {
        result = Boolean.class;
      } else if (int.class == type) {
        result = Integer.class;
      } else if (long.class == type) {
        result = Long.class;
      } else if (short.class == type) {
        result = Short.class;
      } else if (byte.class == type) {
        result = Byte.class;
      } else if (double.class == type) {
        result = Double.class;
      } else if (float.class == type) {
        result = Float.class;
      } else if (char.class == type) {
        result = Character.class;
      } else if (void.class == type) {
        result = Void.class;
      }
    }
    return result;
  }

  @SuppressWarnings("unchecked")
  public <T> T getTarget() {
    return (T) target;
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(target);
  }

  @Override
  public boolean equals(Object obj) {
    // Equality and hashing use only the target, so two wrappers of the same object are equal
    // whatever their type.
    return obj instanceof Reflector && Objects.equals(target, ((Reflector) obj).getTarget());
  }

  @Override
  public String toString() {
    return String.valueOf(target);
  }

  /**
   * Reflector reflection exception wrapper.
   */
  public static class ReflectionException extends RuntimeException {
    private static final long serialVersionUID = 858774075258496016L;

    public ReflectionException(Throwable e) {
      super(e);
    }
  }

  /**
   * Used only as a type token for null arguments and never instantiated.
   */
  static class NullArgMarker {
    private NullArgMarker() {
    }
  }
}

/*
 * Orders candidate methods so that the one with more specific parameter types sorts first;
 * Reflector uses it to pick among similar overloads.
 */
package app;

import java.lang.reflect.Method;
import java.util.Comparator;

class MethodParamComparator implements Comparator {

  final Reflector reflector;

  MethodParamComparator(Reflector owner) {
    reflector = owner;
  }

  @Override
  public int compare(Object a, Object b) {
    return compareMethods((Method) a, (Method) b);
  }

  /**
   * Decides at the first differing parameter after boxing: for a(Object) and b(String), Object is
   * assignable from String, so it returns 1 and a sorts after b. Callers pass only methods of
   * equal arity.
   */
  public int compareMethods(Method a, Method b) {
    int result = 0;

    final Class<?>[] methodParams = a.getParameterTypes();
    final Class<?>[] candidateParams = b.getParameterTypes();

    final int len = methodParams.length;
    for (int i = 0; i < len; i++) {
      if (!methodParams[i].equals(candidateParams[i])) {
        final Class<?> type1 = reflector.boxType(methodParams[i]);
        final Class<?> type2 = reflector.boxType(candidateParams[i]);
        result = type1.isAssignableFrom(type2) ? 1 : -1;
        break;
      }
    }

    return result;
  }

}

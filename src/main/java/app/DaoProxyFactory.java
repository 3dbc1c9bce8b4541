package app;

import java.lang.reflect.Proxy;

/**
 * Wraps a quotation DAO in a proxy whose calls go through RetryingInvocationHandler, so a failing
 * SQLite call is retried and, after the last try, answers the return type's default value.
 */
final class DaoProxyFactory {

  private DaoProxyFactory() {
  }

  @SuppressWarnings("unchecked")
  static <T> T create(T dao) {
    return (T) Proxy.newProxyInstance(dao.getClass().getClassLoader(), dao.getClass().getInterfaces(), new RetryingInvocationHandler(dao));
  }

  /**
   * The value a method of this return type answers when it gives up: zero, false, or null for
   * objects and void.
   */
  static Object getDefaultValue(Class<?> type) {
    if (type == boolean.class) {
      return false;
    }
    if (type == int.class) {
      return 0;
    }
    if (type == long.class) {
      return 0L;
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
    if (type == char.class) {
      return (char) 0;
    }
    return null;
  }
}

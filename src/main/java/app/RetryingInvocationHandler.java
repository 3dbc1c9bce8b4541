/*
 * Serves as a dynamic-proxy handler that calls each method on a wrapped target and absorbs SQLite
 * failures. An SQLiteException leads to another attempt, up to three in all, and if all three fail
 * the method's default return value comes back instead. Any other exception escapes unwrapped.
 */
package app;

import android.database.sqlite.SQLiteException;

import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class RetryingInvocationHandler implements InvocationHandler {
  final Object target;

  RetryingInvocationHandler(Object target) {
    this.target = target;
  }

  // Retries up to three times on SQLiteException, then falls back to a default return value.
  public Object invoke(Object proxy, Method method, Object[] args) {
    try {
      for (int counter = 0; counter < 3; counter++) {
        try {
          // Reflection wraps anything the target throws in InvocationTargetException, so the real
          // cause is taken from it below.
          return method.invoke(this.target, args);
        } catch (InvocationTargetException e) {
          Throwable error = e.getTargetException();
          if (error instanceof SQLiteException) {
            // The SQLite error is only reported here, when crash collection is on; either way the
            // loop goes on to the next attempt.
            if (CrashHelper.isCrashCollectOpen()) {
              CrashHelper.throwCatchException(error);
            }
          } else if (error != null) {
            // Any other failure is thrown as the target's own exception, so callers see it as if
            // they had called the target directly.
            throw error;
          } else {
            throw e;
          }
        }
      }
      // Reached only after three SQLiteExceptions in a row; the value depends on the method's
      // return type.
      return DaoProxyFactory.getDefaultValue(method.getReturnType());
    } catch (Throwable th) {
      // Every throwable, checked or not, leaves unchanged rather than being wrapped by the proxy.
      throw rethrow(th);
    }
  }

  // Rethrows the throwable unchanged without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The unchecked cast lets a checked exception pass through a method that declares none; the
    // declared RuntimeException return exists only so callers can write throw.
    throw (T) thrown;
  }
}

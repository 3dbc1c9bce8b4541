package app;

import java.lang.reflect.Proxy;

/** Interface stand-ins for tests: the answer decides by method name, else a zero of the return type. */
final class TestProxies {

    interface Answer {
        Object answer(String name, Object[] args);
    }

    private TestProxies() {
    }

    /** Unanswered calls return false, 0, or floatDefault for a float; objects return null. */
    @SuppressWarnings("unchecked")
    static <T> T proxy(Class<T> type, float floatDefault, Answer answer) {
        return (T) Proxy.newProxyInstance(TestProxies.class.getClassLoader(), new Class<?>[]{type},
                (p, m, a) -> {
                    Object result = answer.answer(m.getName(), a);
                    if (result != null) {
                        return result;
                    }
                    Class<?> r = m.getReturnType();
                    if (r == boolean.class) {
                        return false;
                    } else if (r == int.class) {
                        return 0;
                    } else if (r == long.class) {
                        return 0L;
                    } else if (r == float.class) {
                        return floatDefault;
                    }
                    return null;
                });
    }
}

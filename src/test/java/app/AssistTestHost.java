package app;

import android.content.Context;

import java.lang.reflect.Proxy;
import java.util.List;

/** The assistant panels' host for tests: real style, state and executor; the IME input records its calls. */
final class AssistTestHost {

    private AssistTestHost() {
    }

    static AssistContext host(Context context, List<String> inputCalls, AssistDataStore store) {
        MainThreadExecutor executor = new ThreadDispatcher();
        AssistStyle style = new SkinStyleProvider(context, null);
        Object logger = proxy(OpLogger.class, null);
        AssistState state = new AssistState();
        ImeInput input = proxy(ImeInput.class, inputCalls);
        return (AssistContext) Proxy.newProxyInstance(AssistTestHost.class.getClassLoader(),
                new Class<?>[] {AssistContext.class}, (p, m, args) -> {
                    switch (m.getName()) {
                        case "getContext":
                        case "getBundleAppContext": return context;
                        case "getExecutor": return executor;
                        case "getResources": return state;
                        case "getStyle": return style;
                        case "getOpLogger": return logger;
                        case "getImeInput": return input;
                        case "getSessionId": return "session-1";
                        case "getDataStore": return store;
                        default: return null;
                    }
                });
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, List<String> calls) {
        return (T) Proxy.newProxyInstance(AssistTestHost.class.getClassLoader(), new Class<?>[] {type},
                (p, m, args) -> {
                    if (calls != null) {
                        calls.add(m.getName());
                    }
                    return m.getReturnType() == boolean.class ? Boolean.FALSE
                            : m.getReturnType() == int.class ? 0 : null;
                });
    }
}

/*
 * Callable that holds a StartupAbTestManager; call returns null without reading the manager or
 * changing any state.
 */
package app;

import com.iflytek.inputmethod.depend.ab.StartupAbTestManager;

import java.util.concurrent.Callable;

/**
 * 启动时ab实验的回调函数
 */
public class StartupAbTestCallable implements Callable<Object> {

    final StartupAbTestManager manager;

    public StartupAbTestCallable(StartupAbTestManager manager) {
        this.manager = manager;
    }

    @Override
    public Object call() {
        return null;
    }
}

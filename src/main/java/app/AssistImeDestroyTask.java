/*
 * Forwards the input method's destroy event to the given IBlcBinder. Any Throwable is swallowed,
 * so a failing remote call cannot crash the thread that runs the task.
 */
package app;

import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.assistapp.IBlcBinder;

public class AssistImeDestroyTask implements Runnable {

    final AssistProcessService.Wrapper wrapper;
    final IBlcBinder binder;

    public AssistImeDestroyTask(AssistProcessService.Wrapper wrapper, IBlcBinder binder) {
        this.wrapper = wrapper;
        this.binder = binder;
    }

    @Override
    public void run() {
        try {
            binder.onImeDestroy();
        } catch (Throwable ignored) {

        }
    }
}

/*
 * Forwards an input-start event, with the text and selection range, to the IBlcBinder. The first
 * run fetches that binder through the resident binder and caches it on the wrapper.
 */
package app;

import android.os.RemoteException;

import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.assistapp.IAppAssitBinder;

public class AssistStartInputTask implements Runnable {

    final AssistProcessService.Wrapper wrapper;
    final String inputContent;
    final int selStart;
    final int selEnd;

    public AssistStartInputTask(AssistProcessService.Wrapper wrapper, String inputContent, int selStart, int selEnd) {
        this.wrapper = wrapper;
        this.inputContent = inputContent;
        this.selStart = selStart;
        this.selEnd = selEnd;
    }

    @Override
    public void run() {
        IAppAssitBinder service = wrapper.mResidentBinder;
        if (service == null) {
            return;
        }
        try {
            // Locking the wrapper keeps concurrent tasks from fetching the IBlcBinder twice or
            // using it while another task is setting it.
            synchronized (wrapper) {
                if (wrapper.mIBlcBinder == null) {
                    try {
                        wrapper.mIBlcBinder = service.getBlc();
                    } catch (RemoteException ignored) {
                    }
                }
                // If getBlc failed or returned null, the event is dropped and the next task tries
                // the fetch again.
                if (wrapper.mIBlcBinder != null) {
                    wrapper.mIBlcBinder.onStartInput(inputContent, selStart, selEnd);
                }
            }
        } catch (Exception ignored) {
        }
    }

}

/*
 * Forwards an input-view-start event, with the text and selection range, to the IBlcBinder. When
 * the wrapper has no cached binder yet, it gets one from the resident binder and keeps it there.
 */
package app;

import android.os.RemoteException;

import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.assistapp.IAppAssitBinder;

public class AssistStartInputViewTask implements Runnable {

    final AssistProcessService.Wrapper wrapper;
    final String inputContent;
    final int selStart;
    final int selEnd;

    public AssistStartInputViewTask(AssistProcessService.Wrapper wrapper,
            String inputContent, int selStart, int selEnd) {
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
            // The lock on the wrapper makes the check-then-fetch of mIBlcBinder atomic with
            // respect to other tasks that use the same wrapper.
            synchronized (wrapper) {
                if (wrapper.mIBlcBinder == null) {
                    try {
                        wrapper.mIBlcBinder = service.getBlc();
                    } catch (RemoteException ignored) {
                    }
                }
                // When getBlc threw or gave null, this event is lost; a later task repeats the
                // fetch.
                if (wrapper.mIBlcBinder != null) {
                    wrapper.mIBlcBinder.onStartInputView(inputContent, selStart, selEnd);
                }
            }
        } catch (Exception ignored) {
        }
    }

}

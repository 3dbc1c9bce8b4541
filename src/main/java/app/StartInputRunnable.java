/*
 * Forwards onStartInput, with its text and range, to the BLC binder. The BLC binder is fetched
 * from the resident binder on first need and cached on the wrapper. The fetch and the call both
 * run while synchronized on the wrapper, so concurrent runs share one fetch. If there is no
 * resident binder or the fetch fails, nothing is sent, and any exception from the call is caught
 * and dropped.
 */
package app;

import android.os.RemoteException;

import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.assistapp.IAppAssitBinder;

/**
 * Forwards onStartInput to the BLC binder.
 */
public class StartInputRunnable implements Runnable {

    final AssistProcessService.Wrapper wrapper;
    final String text;
    final int start;
    final int end;

    public StartInputRunnable(AssistProcessService.Wrapper wrapper, String text, int start, int end) {
        this.wrapper = wrapper;
        this.text = text;
        this.start = start;
        this.end = end;
    }

    @Override
    public void run() {
        IAppAssitBinder binder = wrapper.mResidentBinder;
        if (binder != null) {
            try {
                synchronized (wrapper) {
                    // A failed getBlc leaves mIBlcBinder null, so the next run tries the fetch
                    // again.
                    if (wrapper.mIBlcBinder == null) {
                        try {
                            wrapper.mIBlcBinder = binder.getBlc();
                        } catch (RemoteException e) {
                        }
                    }

                    if (wrapper.mIBlcBinder != null) {
                        wrapper.mIBlcBinder.onStartInput(text, start, end);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

}

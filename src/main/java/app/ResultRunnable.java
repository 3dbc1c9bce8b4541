package app;

import com.iflytek.inputmethod.input.view.display.quotations.data.LocalQuotationsResultCallback;

/**
 * Hands the collections a load gathered to its listener, on the thread it is posted to.
 */
public class ResultRunnable implements Runnable {

    private final LocalQuotationsResultCallback result;

    public ResultRunnable(LocalQuotationsResultCallback result) {
        this.result = result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        if (result.listener != null) {
            result.listener.onFinish(result.quotations);
        }
    }
}

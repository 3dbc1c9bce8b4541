/*
 * Passes bundle update replies to the handler's result callback, tagged with operation type 94 to
 * match the request built by the update task. Success passes result code 0 with the response;
 * failure passes the network exception's code with null data.
 */
package app;

import com.iflytek.common.lib.net.exception.FlyNetException;
import com.iflytek.inputmethod.blc.net.listener.RequestListener;
import com.iflytek.inputmethod.blc.pb.nano.BundleUpdate;

/**
 * Bundle 更新请求回调监听器
 *
 */
class BundleUpdateListener implements RequestListener {

    final AssistHandler manager;

    BundleUpdateListener(AssistHandler manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Object object, long callTime) {
        BundleUpdate.BundleUpdateResponse response = (BundleUpdate.BundleUpdateResponse) object;
        handleUpdateResponse(response, callTime);
    }

    public void handleUpdateResponse(BundleUpdate.BundleUpdateResponse response, long callTime) {
        // The callback is optional; when none is set, the result is dropped without notice.
        if (manager.resultCallback != null) {
            manager.resultCallback.onResult(0, response, callTime, 94);
        }
    }

    @Override
    public void onError(FlyNetException e, long callTime) {
        if (manager.resultCallback != null) {
            manager.resultCallback.onResult(e.code, null, callTime, 94);
        }
    }

    @Override
    public void onComplete(long callTime) {
    }
}

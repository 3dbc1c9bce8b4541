/*
 * Continues a com.tencent.mm send after the first download. The downloaded file goes through
 * loadAndSendToWeChat for the type check and the small-image GIF step. A failure retries through
 * fallbackDownload, whose result is committed without that step.
 */
package app;

import com.iflytek.inputmethod.common.image.OnImageDownloadResultListener;
import com.iflytek.inputmethod.depend.input.expression.DoutuCommitResultCallback;

class DownloadThenLoadListener implements OnImageDownloadResultListener {

    final DoutuCommitter owner;
    final DoutuCommitResultCallback resultCallback;
    final String sourcePath;

    DownloadThenLoadListener(DoutuCommitter owner, DoutuCommitResultCallback resultCallback, String sourcePath){
        this.owner = owner;
        this.resultCallback = resultCallback;
        this.sourcePath = sourcePath;
    }

    @Override
    public void onFinish(String url, String path) {
        owner.loadAndSendToWeChat(path, resultCallback);
    }

    @Override
    public void onError(String url, int errorCode) {
        owner.fallbackDownload(sourcePath, resultCallback);
    }
}

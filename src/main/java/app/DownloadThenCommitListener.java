/*
 * Continues a send to an editor other than com.tencent.mm after the first download. The downloaded
 * file is committed directly. A failed download retries once through fallbackDownload, using the
 * original source URL kept in sourcePath.
 */
package app;

import com.iflytek.inputmethod.common.image.OnImageDownloadResultListener;
import com.iflytek.inputmethod.depend.input.expression.DoutuCommitResultCallback;

class DownloadThenCommitListener implements OnImageDownloadResultListener {

    final DoutuCommitter owner;
    final DoutuCommitResultCallback resultCallback;
    final String sourcePath;

    DownloadThenCommitListener(DoutuCommitter owner, DoutuCommitResultCallback resultCallback, String sourcePath){
        this.owner = owner;
        this.resultCallback = resultCallback;
        this. sourcePath = sourcePath;
    }


    @Override
    public void onFinish(String url, String path) {
        owner.commitLocalPicture(path, resultCallback);
    }

    @Override
    public void onError(String url, int errorCode) {
        owner.fallbackDownload(sourcePath, resultCallback);
    }
}

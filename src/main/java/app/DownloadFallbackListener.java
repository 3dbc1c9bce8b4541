/*
 * Handles the last download attempt made by DoutuCommitter.fallbackDownload. A downloaded file
 * goes on to commitLocalPicture. A failure is posted to the owner's handler as message 2 with code
 * -2, which becomes the download-failed text.
 */
package app;

import android.os.Message;

import com.iflytek.inputmethod.common.image.OnImageDownloadResultListener;
import com.iflytek.inputmethod.depend.input.expression.DoutuCommitResultCallback;

class DownloadFallbackListener implements OnImageDownloadResultListener {

    final DoutuCommitter owner;
    final DoutuCommitResultCallback resultCallback;

    DownloadFallbackListener(DoutuCommitter owner, DoutuCommitResultCallback callback){
        this.owner = owner;
        this.resultCallback = callback;
    }

    @Override
    public void onFinish(String url, String imagePath) {
        owner.commitLocalPicture(imagePath, resultCallback);
    }

    @Override
    public void onError(String url, int errorCode) {
        // Without a callback there is nothing to report, so no message is posted.
        if (resultCallback != null) {
            Message msg = owner.handler.obtainMessage(2, -2, 0,
                    new DoutuCommitter.CommitRequest(null, resultCallback));
            msg.sendToTarget();
        }
    }
}

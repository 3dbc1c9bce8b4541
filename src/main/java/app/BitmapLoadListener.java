/*
 * Receives the decoded bitmap of a local picture bound for the com.tencent.mm editor and picks the
 * file to commit. Narrow bitmaps are first turned into a GIF by the owner's shared generator. A
 * null bitmap, a load error or a failed conversion each fall back to committing the original file
 * through commitLocalPicture.
 */
package app;

import android.graphics.Bitmap;

import com.iflytek.inputmethod.common.image.OnImageLoadResultListener;
import com.iflytek.inputmethod.depend.input.doutu.DoutuGifGenerator;
import com.iflytek.inputmethod.depend.input.doutu.Result;
import com.iflytek.inputmethod.depend.input.expression.DoutuCommitResultCallback;

class BitmapLoadListener implements OnImageLoadResultListener {

    final DoutuCommitter owner;
    final String sourcePath;
    final DoutuCommitResultCallback resultCallback;

    BitmapLoadListener(DoutuCommitter owner, String sourcePath, DoutuCommitResultCallback callback){
        this.owner = owner;
        this.sourcePath = sourcePath;
        this.resultCallback = callback;
    }

    @Override
    public void onFinish(String url, Bitmap bitmap) {
        if (bitmap == null) {
            owner.commitLocalPicture(sourcePath, resultCallback);
        } else {
            // The generator is created lazily and stored on the owner, so later loads reuse it.
            if (owner.gifGenerator == null) {
                owner.gifGenerator = new DoutuGifGenerator();
            }
            int w = bitmap.getWidth();
            // A width of 100 or less is converted: an 80 px bitmap goes through the GIF step,
            // while a 101 px one is committed as is.
            if (w <= 100) {
                //小图先转为Gif再发送
                owner.gifGenerator.turnBitmap2Gif(bitmap, 0,
                        (Result result) -> {
                            // Only result code 2 supplies a path in mInfo; any other code commits
                            // the source file instead.
                            if (result.mCode == 2) {
                                owner.commitLocalPicture(result.mInfo, resultCallback);
                            } else {
                                owner.commitLocalPicture(sourcePath, resultCallback);
                            }
                        });
            } else {
                owner.commitLocalPicture(sourcePath, resultCallback);
            }
        }
    }

    @Override
    public void onError(String url, int errorCode, Exception e) {
        owner.commitLocalPicture(sourcePath, resultCallback);
    }
}

/*
 * Prepares a picture for CommitHandler off the main thread. It reads the file type, rejects type 0
 * and passes most other types on unchanged. Type 2 is converted with changePngToJpg into a cleared
 * doutucache directory under the share path. Each result is posted to the owner's handler, either
 * as targetWhat or as failure message 2.
 */
package app;

import android.os.Message;
import android.text.TextUtils;

import com.iflytek.common.util.data.BitmapUtils;
import com.iflytek.common.util.io.FileUtils;
import com.iflytek.inputmethod.common.input.AppPackageUtil;
import com.iflytek.inputmethod.common.util.Environment;
import com.iflytek.inputmethod.depend.input.doutu.DoutuLianXiangHelper;
import com.iflytek.inputmethod.depend.input.expression.DoutuCommitResultCallback;

import java.io.File;

class PicturePrepareTask implements Runnable {

    final DoutuCommitter owner;
    final String sourcePath;
    final DoutuCommitResultCallback resultCallback;
    /**
     * msg.what for a successful prepare, as chosen by commitLocalPicture.
     */
    final int targetWhat;

    PicturePrepareTask(DoutuCommitter owner, String sourcePath, DoutuCommitResultCallback callback, int targetWhat) {
        this.owner = owner;
        this.sourcePath = sourcePath;
        this.resultCallback = callback;
        this.targetWhat = targetWhat;
    }

    @Override
    public void run() {
        int type = BitmapUtils.getPictureType(new File(sourcePath));
        // Type 0 fails with code -3, which gives the generic failure text. The message is posted
        // even without a callback, and CommitHandler then ignores it.
        if (type == 0) {
            //无效图片类型，发送失败
            Message msg = owner.handler.obtainMessage(2, -3, 0,
                    new DoutuCommitter.CommitRequest(sourcePath, resultCallback));
            msg.sendToTarget();
            return;
        }
        //无需转换格式时直接发送
        if (type != 2) {
            // arg1 carries the detected type, which CommitHandler code 1 compares against 3.
            owner.handler.obtainMessage(targetWhat, type, 0,
                    new DoutuCommitter.CommitRequest(sourcePath, resultCallback)).sendToTarget();
            return;
        }
        String cachePath = new File(
                Environment.getSharePath(AppPackageUtil.isIFlyApp(owner.imeCore.getEditorInfo())), "doutucache")
                .getAbsolutePath();//图片缓存目录
        //若已存在目录则先清除目录的内容
        File cachePathDir = new File(cachePath);
        // Old cache files are deleted on each conversion, keeping only the .nomedia marker, so
        // converted files do not pile up.
        if (cachePathDir.exists() && cachePathDir.isDirectory()) {
            File[] files = cachePathDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    String absPath = file.getAbsolutePath();
                    DoutuLianXiangHelper.createNoMedia(absPath);
                    if (!TextUtils.isEmpty(absPath) && !absPath.endsWith(".nomedia")) {
                        file.delete();
                    }
                }
            }
        } else {
            cachePathDir.mkdirs();
            FileUtils.createNewFile(cachePath + File.separator + ".nomedia");
        }
        String topic = "qq_tmp_picture";
        File f = new File(cachePath, topic + System.currentTimeMillis());
        String outPath = f.getAbsolutePath();
        // On success, arg1 still carries source type 2, not the converted format. On failure, a -3
        // message is posted only when a callback exists.
        if (BitmapUtils.changePngToJpg(sourcePath, outPath)) {
            //已转换为Jpg
            owner.handler.obtainMessage(targetWhat, type, 0, new DoutuCommitter.CommitRequest(outPath, resultCallback)).sendToTarget();
        } else if (resultCallback != null) {
            //转换为Jpg失败
            Message msg = owner.handler.obtainMessage(2, -3, 0,
                    new DoutuCommitter.CommitRequest(null, resultCallback));
            msg.sendToTarget();
        }
    }
}

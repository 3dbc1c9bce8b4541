/*
 * Turns an image picked through the helper activity's intent into raw bytes plus a small Base64
 * thumbnail. It hands both, with the activity's app and page IDs, to
 * CommonSettingUtils.launchMmpActivity and then finishes the activity. run loads the bytes from
 * the intent's URI, decodes them back into a bitmap, and scales it to the activity's thumbnail
 * size. The current time in milliseconds serves as the large-image key.
 */
package app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.iflytek.common.util.data.BitmapUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.settingprocess.utils.CommonSettingUtils;
import com.iflytek.inputmethod.mmp.MmpGetPicHelperActivity;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class PickImageTask implements Runnable{
    final MmpGetPicHelperActivity activity;
    final Intent intent;

    public PickImageTask(MmpGetPicHelperActivity activity, Intent intent){
        this.activity = activity;
        this.intent = intent;
    }
    @Override
    public void run() {
        Uri uri = intent.getData();
        // A missing URI returns without finishing the activity, unlike every other exit from run.
        if(uri ==  null){
            return;
        }
        byte[] imageBytes = BitmapUtils.createBitmapFormUri(activity, uri, 480, 800, 100);
        // If loading fails, the activity is closed and nothing is launched.
        if (imageBytes == null) {
            activity.finish();
            return;
        }
        String bigImagePackage = String.valueOf(System.currentTimeMillis());
        ByteArrayInputStream inputStream = null;
        try {
            inputStream = new ByteArrayInputStream(imageBytes);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, null);
            Bitmap thumbnail = BitmapUtils.scaleBitmap(bitmap,
                    MmpGetPicHelperActivity.getThumbWidth(activity),
                    MmpGetPicHelperActivity.getThumbHeight(activity), false);

            String thumbnailPackage = BitmapUtils.convertBitmapToBase64(thumbnail, 50);

            if (Logging.isDebugLogging()) {
                Logging.i("MmpGetPicHelperActivity", "bigPicBytes size(KB) = " + imageBytes.length/1024
                        + ", thumbnailPackage size(KB) = " + thumbnailPackage.length()*2/1024);
            }
            CommonSettingUtils.launchMmpActivity(activity.getApplicationContext(),
                    MmpGetPicHelperActivity.getAppId(activity),
                    MmpGetPicHelperActivity.getPageId(activity), true,
                    thumbnailPackage, bigImagePackage, imageBytes, 1);
        } catch (Exception e) {
            //ignore
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                //ignore
            }
            activity.finish();
        }
    }
}

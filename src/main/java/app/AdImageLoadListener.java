/*
 * Receives the result of the speech panel ad image load that SpeechPanelAdManager.showVoiceAd
 * starts, and writes it back into that manager's shared fields. When a bitmap arrives, it wraps
 * the bitmap as the manager's adDrawable, makes that drawable the only entry in drawableCache
 * under the ad URL, and logs an operation record. A successful load does not display the image; a
 * later showVoiceAd call finds it in the cache and shows it. When the bitmap is null or the load
 * errors, failure is reported to the callback if one was given.
 */
package app;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.iflytek.inputmethod.common.image.OnImageLoadResultListener;
import com.iflytek.inputmethod.common.view.widget.drawable.MyBitmapDrawable;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;

import java.util.HashMap;

class AdImageLoadListener implements OnImageLoadResultListener {

    final SpeechPanelAdManager owner;
    final String adUrl;
    final SpeechPanelAdManager.AdCallback callback;

    AdImageLoadListener(SpeechPanelAdManager owner, String adUrl, SpeechPanelAdManager.AdCallback callback) {
        this.owner = owner;
        this.adUrl = adUrl;
        this.callback = callback;
    }

    @Override
    public void onFinish(String requestUrl, Bitmap bitmap) {
        if (bitmap != null) {
            owner.adDrawable = new MyBitmapDrawable(new BitmapDrawable(bitmap));
            if (owner.drawableCache == null) {
                owner.drawableCache = new HashMap<>();
            }
            // Clearing the cache before the put keeps it at a single entry, so an earlier ad's
            // drawable is dropped once a new URL loads.
            owner.drawableCache.clear();
            owner.drawableCache.put(adUrl, owner.adDrawable);
            //广告图片下载成功日志
            HashMap<String, String> map = new HashMap<>();
            map.put("opcode", "FT10601");
            // When the manager holds no ad data, the plan id falls back to an empty string.
            if (owner.speechAdData != null) {
                map.put("d_planid", owner.speechAdData.mPlanID);
            } else {
                map.put("d_planid", "");
            }
            LogAgent.collectOpLog(map, "oplog_settle");
        } else if (callback != null) {
            callback.onFailed();
        }
        // loadingAd is reset whether or not an image came.
        owner.loadingAd = false;
    }

    @Override
    public void onError(String requestUrl, int code, Exception e) {
        if (callback != null) {
            callback.onFailed();
        }
        owner.loadingAd = false;
    }
}

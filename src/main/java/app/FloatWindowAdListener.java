/*
 * Handles the network callback for a float window ad request. On a valid response it reads the
 * plan id from the JSON extra field and passes it, with the first ad entry's action, impression
 * and click fields, to the manager's float window listener. Invalid responses, parse failures and
 * network errors call that listener's onError and write an aborted entry to the search plan debug
 * log. When mFloadWindowApiListener is null, no listener is called.
 */
package app;

import android.text.TextUtils;

import com.iflytek.common.lib.net.exception.FlyNetException;
import com.iflytek.inputmethod.blc.net.listener.RequestListener;
import com.iflytek.inputmethod.blc.pb.search.nano.BaiChuanVista;
import com.iflytek.inputmethod.depend.ad.FloatWindowApiManager;
import com.iflytek.inputmethod.depend.search.SearchPlanDebugLog;

import org.json.JSONObject;

public class FloatWindowAdListener implements RequestListener {

    final FloatWindowApiManager manager;

    public FloatWindowAdListener(FloatWindowApiManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Object o, long l) {
        handleAdResponse((BaiChuanVista.AdvertisingResp) o, l);
    }

    public void handleAdResponse(BaiChuanVista.AdvertisingResp resp, long l) {
        // A response counts as valid only with a base, a retCode equal to "000000" and a non-empty
        // extra containing the text planid; that contains check is textual, not a JSON key check.
        if (resp != null && resp.base != null && TextUtils.equals(resp.base.retCode, "000000") && !TextUtils.isEmpty(resp.extra) && resp.extra.contains("planid")) {
            SearchPlanDebugLog.INSTANCE.logPlanProcess("111", "floatwindow api request success!");
            if (manager.mFloadWindowApiListener != null) {
                try {
                    JSONObject jsonObject = new JSONObject(resp.extra);
                    // getString throws if the JSON lacks a planid key even though the text
                    // contains it. The catch then logs and reports an error.
                    String planId = jsonObject.getString("planid");
                    BaiChuanVista.AdvertisingInfo[] advertisingInfo = resp.advertisingInfo;
                    // With no usable first ad entry, the plan id is still delivered and the three
                    // ad fields are null.
                    if (advertisingInfo == null || advertisingInfo.length == 0 || advertisingInfo[0] == null) {
                        manager.mFloadWindowApiListener.onSuccess(planId, null, null, null);
                        return;
                    }
                    manager.mFloadWindowApiListener.onSuccess(planId, advertisingInfo[0].actionparam, advertisingInfo[0].impression, advertisingInfo[0].click);
                    return;
                } catch (Exception e) {
                    SearchPlanDebugLog.INSTANCE.logPlanAborted("111", "parse advertisingInfo occur exception ,msg = " + e.getMessage());
                    manager.mFloadWindowApiListener.onError();
                    return;
                }
            }
            // A valid response with no listener is dropped after the success log, with no error
            // log.
            return;
        }
        if (manager.mFloadWindowApiListener != null) {
            manager.mFloadWindowApiListener.onError();
        }
        SearchPlanDebugLog.INSTANCE.logPlanAborted("111", "floatwindow api request error: response is: " + ((resp == null) ? "null" : resp.toString()));
    }

    @Override
    public void onError(FlyNetException e, long l) {
        if (manager.mFloadWindowApiListener != null) {
            manager.mFloadWindowApiListener.onError();
        }
        SearchPlanDebugLog.INSTANCE.logPlanAborted("111", "newvista api request error: " + e.msg);
    }

    @Override
    public void onComplete(long l) {

    }
}

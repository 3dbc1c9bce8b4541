/*
 * Reports the outcome of a bundle install as an operation log: when the install finishes, the
 * before and degrade strings given at construction are combined with the result's code, identity
 * and message into a string map, which is sent under the bundle-analyze log type.
 */
package app;

import com.iflytek.figi.BundleInstallCallback;
import com.iflytek.figi.InstallResult;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Bundle安装回调
 *
 */
class BundleInstallLogger implements BundleInstallCallback {

    final AssistHandler manager;
    final String beforeInfo;
    final String degradeInfo;

    BundleInstallLogger(AssistHandler manager, String beforeInfo, String degradeInfo) {
        this.manager = manager;
        this.beforeInfo = beforeInfo;
        this.degradeInfo = degradeInfo;
    }

    @Override
    public void onFinish(InstallResult result) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("opcode", "FT86006");
        map.put("d_type", "notice");
        map.put("d_before", beforeInfo);
        map.put("d_degrade", degradeInfo);
        // The result code is converted to text because every value in the map is a String.
        map.put("d_code", String.valueOf(result.code()));
        map.put("d_err_pkg", result.identify());
        map.put("i_err_msg", result.message());
        LogAgent.collectOpLog(map, "oplog_bundleanalyze");
    }
}

/*
 * Stores the phone number and pid returned by the pid request. On success, each non-empty field is
 * written to the assist settings, and the phone is also passed to the handler's caller handler.
 * Errors are logged only when debug logging is on.
 */
package app;

import android.text.TextUtils;

import com.iflytek.common.lib.net.exception.FlyNetException;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.blc.net.listener.RequestListener;
import com.iflytek.inputmethod.blc.pb.nano.GetPidProtos;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;

class GetPidListener implements RequestListener {

    final AssistHandler manager;

    GetPidListener(AssistHandler manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Object object, long callTime) {
        GetPidProtos.GetPidResponse response = (GetPidProtos.GetPidResponse) object;
        handlePidResponse(response, callTime);
    }

    public void handlePidResponse(GetPidProtos.GetPidResponse response, long callTime) {
        if (response == null) {
            return;
        }
        if (Logging.isDebugLogging()) {
            Logging.e("AssistHandler", "get pid success:  phone=" + response.phone + ", pid=" + response.pid);
        }
        String phone = response.phone;
        // An empty or missing phone leaves both the stored setting and the caller handler
        // unchanged, so any earlier value is kept.
        if (!TextUtils.isEmpty(phone)) {
            AssistSettings.setTerminalCaller(phone);
            manager.callerHandler.setCaller(phone);
        }
        String pid = response.pid;
        // The pid is saved independently of the phone, so one reply may update one of them without
        // the other.
        if (!TextUtils.isEmpty(pid)) {
            AssistSettings.setTerminalPid(pid);
        }
    }

    @Override
    public void onError(FlyNetException e, long callTime) {
        if (Logging.isDebugLogging()) {
            Logging.e("AssistHandler", "get pid error: " + e.msg);
        }
    }

    @Override
    public void onComplete(long callTime) {
    }
}

/*
 * Runs a one-time probe of the mobile data connection on devices whose manufacturer string
 * matches, and records a failure so that a permission screen can be launched later.
 * startNetCheckIfNeeded hands the request to a background runnable, which arms a 2000 ms timeout
 * message on this Handler. The request callbacks or that timeout then set netCheckResult and a
 * persisted need-launch flag. tryLaunchPermissionActivity reads both and starts the activity,
 * which clears the flag. pendingRequest marks an in-flight check.
 */
package app;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.iflytek.common.lib.net.exception.FlyNetException;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.inputmethod.blc.net.listener.SimpleRequestListener;
import com.iflytek.inputmethod.blc.net.request.SimplePostRequest;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.permission.OppoNetCheckActivity;
import com.iflytek.sdk.thread.AsyncExecutor;

public class OppoNetCheckHelper extends Handler implements SimpleRequestListener {

    public static boolean isOppoDevice;

    static {
        // Exact, case-sensitive match on Build.MANUFACTURER, computed once when the class loads.
        isOppoDevice = TextUtils.equals("OPPO", Build.MANUFACTURER);
    }

    /**
     * Null means there is no outcome yet or it has already been consumed; false means the check
     * failed or timed out.
     */
    public Boolean netCheckResult;
    public SimplePostRequest pendingRequest;
    public final Context context;

    public static void launchNetCheckActivity(Context context) {
        if (Logging.isDebugLogging()) {
            Logging.d("OppoNetCheckActivity", "to show");
        }
        Intent intent = new Intent(context, OppoNetCheckActivity.class);
        // NEW_TASK is needed because the context may not be an activity; CLEAR_TASK clears any
        // existing task of that activity first.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        // Clearing the flag here means one failed check leads to one launch, not one launch per
        // call.
        RunConfig.setBoolean("key_opponet_need_launch_mobile_permission_boolean", false);
    }

    public OppoNetCheckHelper(Context context) {
        this.context = context;
    }

    public void startNetCheckIfNeeded() {
        if (!isOppoDevice)
        {
            return;
        }
        if (pendingRequest != null)
        {
            return;
        }
        if (RunConfig.getBoolean("key_opponet_check_mobile_permission_boolean", false))
        {
            return;
        }
        if (!NetworkUtils.isDataNetWorkType(context)){
            return;
        }
        // Set before the runnable even starts, so later calls return early at the flag check even
        // before pendingRequest is assigned.
        RunConfig.setBoolean("key_opponet_check_mobile_permission_boolean", true);
        AsyncExecutor.execute(new NetCheckRunnable(this));
    }

    public boolean tryLaunchPermissionActivity() {
        boolean flag;
        // Either an in-memory failure or the persisted flag left by an earlier failure triggers
        // the launch; the result is reset so it is not acted on twice.
        if ((netCheckResult != null && !netCheckResult) || RunConfig.getBoolean("key_opponet_need_launch_mobile_permission_boolean", false)) {
            netCheckResult = null;
            launchNetCheckActivity(context);
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    @Override
    public void onError(FlyNetException e, long requestAt) {
        if (Logging.isDebugLogging()) {
            Logging.d("OppoNetPermisionHelper", "error");
        }
        // pendingRequest is null once the timeout has fired, so a late response cannot overwrite
        // the timeout's result.
        if (pendingRequest != null){
            netCheckResult = false;
            RunConfig.setBoolean("key_opponet_need_launch_mobile_permission_boolean", true);
        }
    }

    @Override
    public void onSuccess(byte[] bytes, long requestAt) {
        if (Logging.isDebugLogging()) {
            Logging.d("OppoNetPermisionHelper", "onSuccess");
        }
        if (pendingRequest != null){
            netCheckResult = true;
        }
    }

    @Override
    public void onComplete(long resquestAt) {
        if (Logging.isDebugLogging()) {
            Logging.d("OppoNetPermisionHelper", "onComplete");
        }
        removeMessages(1);
        pendingRequest = null;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            default:
                return;
            case 1:
                if (Logging.isDebugLogging()) {
                    Logging.d("OppoNetPermisionHelper", "overtime");
                }
                netCheckResult = false;
                RunConfig.setBoolean("key_opponet_need_launch_mobile_permission_boolean", true);
                pendingRequest = null;
                break;
        }
    }
}

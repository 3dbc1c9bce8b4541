/*
 * Implements XFInputCommonWork by giving its caller a network state, queued HTTP posts and timers.
 * The network state sits behind a static lock, so setNetState from any thread and currentNetState
 * read the same value. refreshNetState and httpPost only queue messages 1 and 2 on the
 * AsyncHandler built from NetworkHandler. startOnceTimer posts a one-shot OnceTimerTask.
 * startTimer keeps a single repeating timer whose id, delay and param live in package fields that
 * TimerMessageHandler reads on each tick.
 */
package app;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.inputmethod.service.smart.engine.XFInputCommonWork;
import com.iflytek.sdk.thread.handler.AsyncHandler;

import java.util.Random;

public class CommonInputEngine implements XFInputCommonWork {
    private final Context context;
    private NetworkUtils.NetWorkState netState;
    /**
     * new Handler() binds to the constructing thread's Looper, so the engine must be built on a
     * thread that has one; one-shot timer tasks run there.
     */
    private final Handler handler = new Handler();
    /**
     * Static, so this one lock guards netState for every instance.
     */
    private static final byte[] lock = new byte[0];
    private AsyncHandler asyncHandler;

    public CommonInputEngine(Context context) {
        this.context = context;
        netState = NetworkUtils.NetWorkState.stateNotConnect;
        asyncHandler = new NetworkHandler(context, this);
    }

    public void setNetState(NetworkUtils.NetWorkState st) {
        synchronized (lock) {
            this.netState = st;
        }
    }

    /**
     * Returns a random id in 0..2147483646; no uniqueness check is made across requests and
     * timers.
     */
    private static int newRequestId() {
        Random n = new Random();
        return n.nextInt(2147483647);
    }

    private NetworkUtils.NetWorkState getNetState() {
        synchronized (lock) {
            return this.netState;
        }
    }

    public void refreshNetState() {
        this.asyncHandler.sendEmptyMessage(1);
    }

    @Override
    public int currentNetState() {
        NetworkUtils.NetWorkState st = getNetState();
        // Not connected maps to 0, Wi-Fi to 1, mobile to 2, and any other state to -1.
        if (st == NetworkUtils.NetWorkState.stateNotConnect) {
            return 0;
        } else if (st == NetworkUtils.NetWorkState.stateWIFI) {
            return 1;
        } else if (st == NetworkUtils.NetWorkState.stateMobile) {
            return 2;
        }
        return -1;
    }

    @Override
    public int httpPost(String url, byte[] body, int type) {
        int reqID = newRequestId();
        HttpRequest req = new HttpRequest();
        req.body = body;
        req.requestId = reqID;
        req.type = type;
        req.url = url;

        // Queued as message 2 carrying the request; the id is returned before the request is
        // handled.
        this.asyncHandler.sendMessage(Message.obtain(this.asyncHandler, 2, req));
        return reqID;
    }

    @Override
    public boolean cancelRequest(int requestId) {
        this.asyncHandler.sendMessage(Message.obtain(this.asyncHandler, requestId, 0));
        return true;
    }

    @Override
    public int startOnceTimer(int delay, int param) {
        int id = newRequestId();
        this.handler.postDelayed(
                new OnceTimerTask(this, id, param), delay);
        return id;
    }

    int timerParam = 0;
    int timerDelay = 0;
    int timerId = 0;
    final Handler timerHandler = new TimerMessageHandler(this);

    @Override
    public int startTimer(int delay, int param) {
        // Only one repeating timer exists: pending ticks of the previous id are removed before a
        // new id replaces it.
        this.timerHandler.removeMessages(this.timerId);
        this.timerId = newRequestId();

        this.timerDelay = delay;
        this.timerParam = param;

        // The first tick fires after delay ms; TimerMessageHandler reposts every later tick with
        // the same delay.
        this.timerHandler.sendEmptyMessageDelayed(this.timerId, this.timerDelay);
        return this.timerId;
    }

    @Override
    public int cancelTimer(int id) {
        // Stops whichever repeating timer is current; returns -1 without change when timerId or
        // timerDelay is 0, e.g. after a timer started with delay 0.
        if ((this.timerId != 0) && (this.timerDelay != 0)) {
            this.timerHandler.removeMessages(this.timerId);
            this.timerId = 0;
            this.timerDelay = 0;
            this.timerParam = 0;
            return 0;
        }

        return -1;
    }

    @Override
    public void commit(String candidateWords, int index) {
    }

}

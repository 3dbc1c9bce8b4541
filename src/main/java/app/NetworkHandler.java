package app;

import android.content.Context;
import android.os.Message;

import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.sdk.thread.handler.AsyncHandler;

/**
 * The input engine's network thread. Message 1 reads the network state into the engine; message
 * 2 carries an {@link HttpRequest} for the engine's cloud server, which this build doesn't have,
 * so the request is dropped; any other message cancels the request of that id (none is pending).
 */
public class NetworkHandler extends AsyncHandler {

    private static final int MSG_REFRESH_NET_STATE = 1;
    private static final int MSG_HTTP_POST = 2;

    private final Context context;
    private final CommonInputEngine engine;

    public NetworkHandler(Context context, CommonInputEngine engine) {
        super("engine_network");
        this.context = context;
        this.engine = engine;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_REFRESH_NET_STATE) {
            engine.setNetState(NetworkUtils.getNetWorkState(context));
        }
    }
}

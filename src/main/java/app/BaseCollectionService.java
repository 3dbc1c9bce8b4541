package app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.inputmethod.service.data.IImeData;
import com.iflytek.inputmethod.service.data.interfaces.IBusinessEntity;

/**
 * Base of the data services held by the input's data service (skin, collections, search history).
 * Work runs off the main thread; its results are sent back with {@link #sendResult} and handed to
 * {@link #handleResult} on the main thread.
 */
public abstract class BaseCollectionService {

    protected final Context mContext;
    protected final IImeData mDataService;
    protected final Object mConfig;
    private final Handler handler;

    public BaseCollectionService(Context context, IImeData dataService, Object config) {
        this.mContext = context;
        this.mDataService = dataService;
        this.mConfig = config;
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handleResult(msg.what, msg);
            }
        };
    }

    /** The service's interface, as the data service hands it out. */
    public abstract Object get();

    protected Handler getHandler() {
        return handler;
    }

    /** Posts a result to the main thread, where {@link #handleResult} receives it. */
    protected void sendResult(int what, Object result) {
        handler.obtainMessage(what, result).sendToTarget();
    }

    protected void handleResult(int what, Message message) {
    }

    /** Told when an entity that the service keeps changes elsewhere. */
    public void onEntityChanged(IBusinessEntity entity) {
    }

    public void clearCache() {
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
    }
}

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

    /** Hands a result to {@link #handleMessage}, the form the data modules override. */
    protected void handleResult(int what, Message message) {
        handleMessage(what, message);
    }

    protected void handleMessage(int what, Message msg) {
    }

    protected void sendMessage(int what, Object obj) {
        sendResult(what, obj);
    }

    protected void sendMessage(int what, int arg1, Object obj) {
        handler.obtainMessage(what, arg1, 0, obj).sendToTarget();
    }

    /** Takes the business object that loads the module's data; the entity is kept by the module. */
    public void setBusinessEntity(IBusinessEntity businessEntity) {
    }

    /** Frees the module's business object and caches. */
    public void recycle() {
    }

    /** The display's width in pixels, as the context's resources report it now. */
    public int getScreenWidth() {
        return mContext.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return mContext.getResources().getDisplayMetrics().heightPixels;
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

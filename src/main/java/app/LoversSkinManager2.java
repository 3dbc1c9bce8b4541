/*
 * Adds its own listener to the shared LoverHelper and removes it again. The calls must pair up,
 * because unregisterListeners also drops any toast still waiting.
 */
package app;

import android.os.Handler;
import android.os.Looper;

import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.inputmethod.common.util.AppUtil;
import com.iflytek.inputmethod.depend.lovers.contents.MessageContents;
import com.iflytek.inputmethod.depend.lovers.entities.MessageInfo;
import com.iflytek.inputmethod.depend.lovers.helper.LoverHelper;
import com.iflytek.inputmethod.depend.lovers.listener.MessageListener;

/**
 * The giver's side of a lover skin: while listening, the lover's word that the gifted skin is now
 * in use shows as a toast.
 */
public class LoversSkinManager2 {

    /**
     * Messages may arrive on any thread, but the toast is always posted to the main looper.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final MessageListener messageListener = new MessageListener() {
        @Override
        public void onRecMessage(MessageInfo message) {
            // Every message type except skin start is ignored.
            if (message.getMsgType() == MessageContents.TYPE_MSG_SKIN_START) {
                handler.post(() -> ToastUtils.show(AppUtil.getApplication(), R.string.lovers_skin_started, false));
            }
        }

        // Outgoing messages need no reaction on this side.
        @Override
        public void onSendMessage(int code, MessageInfo message) {
        }
    };

    public void registerListeners() {
        LoverHelper.getInstance().addMessageListener(messageListener);
    }

    public void unregisterListeners() {
        LoverHelper.getInstance().removeMessageListener(messageListener);
        // Toasts still queued are cancelled, so none appears after unregistering.
        handler.removeCallbacksAndMessages(null);
    }
}

/*
 * Runs delayed long-press messages on a given looper. When message 0 arrives, the speech-key timer
 * has expired, and it calls back into its owner's dealSpeech with the key code.
 */
package app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.common.util.log.Logging;

class LongPressHandler extends Handler {

    final InputAdapterManager owner;

    LongPressHandler(InputAdapterManager manager, Looper looper) {

        super(looper);

        owner = manager;

    }

    @Override
    public void handleMessage(Message msg) {
        // InputAdapterManager removes message 0 on speech-key up, so it only arrives when the key
        // stayed down 500 ms.
        if (msg.what == 0) {
            // long press,speech mode
            if (Logging.isDebugLogging()) {
                Logging.i("InputAdapterManager", "record long press");
            }
            owner.dealSpeech(msg.arg1);
        }
    }

}

package app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.input.data.interfaces.InputData;

import java.lang.ref.WeakReference;

/**
 * ImeManager's delayed work on the main thread: 0 after the cursor settled drops the guessed
 * sentence, 1 runs the calculator, 2 and 3 refresh the keyboard after commits (number and pinyin
 * views). The manager is held weakly.
 */
final class ImeHandler extends Handler {

    static final int MSG_CURSOR_SETTLED = 0;
    static final int MSG_CALCULATE = 1;
    static final int MSG_UPDATE_NUM_INPUT_VIEW = 2;
    static final int MSG_UPDATE_PINYIN_INPUT_VIEW = 3;
    /** Type flag of a refresh of the input mode. */
    static final long TYPE_INPUT_MODE = 512L;

    private final WeakReference<ImeManager> imeRef;

    ImeHandler(ImeManager ime, Looper looper) {
        super(looper);
        imeRef = new WeakReference<>(ime);
    }

    @Override
    public void handleMessage(Message msg) {
        ImeManager ime = imeRef.get();
        if (ime == null) {
            return;
        }
        switch (msg.what) {
            case MSG_CURSOR_SETTLED:
                ime.clearGuessSentence();
                break;
            case MSG_CALCULATE:
                ime.calculate();
                break;
            case MSG_UPDATE_NUM_INPUT_VIEW:
            case MSG_UPDATE_PINYIN_INPUT_VIEW: {
                InputData data = (InputData) FIGI.getBundleContext().getServiceSync(InputData.class.getName());
                if (data != null && data.getDispatcher() != null) {
                    data.getDispatcher().dispatch(TYPE_INPUT_MODE, null);
                }
                break;
            }
            default:
                break;
        }
    }
}

/*
 * Handles only messages whose what is 2. For those, it copies the code and the String in obj into
 * the painter's shared result, then passes that result to the painter's callback if one is set.
 */
package app;

import android.os.Handler;
import android.os.Message;

import com.iflytek.inputmethod.depend.input.doutu.DoutuSyntheticPainter;

public class PainterMessageHandler implements Handler.Callback {
    final DoutuSyntheticPainter painter;

    public PainterMessageHandler(final DoutuSyntheticPainter doutuSyntheticPainter) {
        this.painter = doutuSyntheticPainter;
    }

    @Override
    public boolean handleMessage(final Message message) {
        switch (message.what) {
            case 2: {
                this.painter.mResult.mCode = message.what;
                // obj is cast to String, so a message with what 2 that carries another object type
                // throws ClassCastException.
                this.painter.mResult.mInfo = (String) message.obj;
                if (this.painter.mCallBack != null) {
                    this.painter.mCallBack.onDataLoaded(this.painter.mResult);
                    break;
                }
                break;
            }
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}

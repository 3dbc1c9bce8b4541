/*
 * Runs on the looper it is given; each message with what 0 passes -2 to
 * RunConfig.addCommaAfterSpeechResult, and other messages do nothing.
 */
package app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;

class CommaDelayHandler extends Handler {

    final SpeechPunctuationHelper owner;
    CommaDelayHandler(SpeechPunctuationHelper owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            RunConfig.addCommaAfterSpeechResult(-2);
        }
    }
}

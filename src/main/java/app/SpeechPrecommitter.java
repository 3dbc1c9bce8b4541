/*
 * Reveals recognized speech as precommitted text one character at a time: setPending shows the
 * next prefix of confirmed plus pending text and schedules PrecommitHandler to extend it by one
 * character per tick. The tick interval is 400 ms split over the characters still to show, capped
 * at 150 ms. flushPending moves pending text into the confirmed buffer, and flush shows everything
 * at once and resets. position counts the characters shown and grows by one on each precommit.
 */
package app;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.input.manager.ImeCoreService;

import java.lang.ref.WeakReference;

public class SpeechPrecommitter {

    private PrecommitHandler handler;
    //输出的文本
    private StringBuilder outputText = new StringBuilder();
    /**
     * Text already accepted; pendingText is the latest partial result shown after it and is
     * replaced by each setPending.
     */
    private StringBuilder confirmedText = new StringBuilder();
    private String pendingText;
    //当前游标
    private int position;
    /**
     * Milliseconds between ticks, recomputed only in setPending and reused by the handler for
     * every following tick.
     */
    private long delay;
    private ImeCoreService imeService;
    private String lastPrecommit = "";

    public SpeechPrecommitter(ImeCoreService service) {
        imeService = service;
    }

    /**
     * Once pending text joins the confirmed text, the next setPending text is shown after it
     * instead of replacing it.
     */
    public void flushPending() {
        if (!TextUtils.isEmpty(pendingText)) {
            confirmedText.append(pendingText);
            pendingText = null;
        }
    }

    public void cancelDelayed() {
        if (handler != null) {
            handler.removeMessages(1);
        }
    }

    /**
     * Empty text is ignored. The first call creates the handler on the calling thread's looper;
     * later calls cancel the pending tick before rescheduling.
     */
    public void setPending(String newText) {
        if (!TextUtils.isEmpty(newText)) {
            pendingText = newText;
            precommit();
            if (handler == null) {
                 handler = new PrecommitHandler(this);
            } else {
                handler.removeMessages(1);
            }
            updateDelay();
            if (delay > 0L) {
                handler.sendEmptyMessageDelayed(1, delay);
            }
        }
    }

    private void updateDelay() {
        // position was already advanced by precommit, hence the minus one. With 5 characters and
        // position 3, progress is 2 and 3 remain, so 400/3 = 133 ms; 2 remaining would give 200,
        // capped to 150; none remaining gives 0 and no tick.
        int total = confirmedText.length() + (TextUtils.isEmpty(pendingText) ? 0 : pendingText.length());
        int progress = (position == 0) ? 0 : (position - 1);
        total -= progress;
        if (total > 0) {
            delay = 400 / total;
            delay = delay > 150 ? 150 : delay;
        } else {
            delay = 0L;
        }
    }

    public void reset() {
        position = 0;
        confirmedText.delete(0, confirmedText.length());
        pendingText = null;
    }

    public void flush() {
        if (handler != null) {
            handler.removeMessages(1);
        }

        // A position equal to the full length makes the precommit below show all text before reset
        // clears the buffers.
        position = confirmedText.length() + (!TextUtils.isEmpty(pendingText) ? pendingText.length() : 0);
        precommit();
        reset();
    }

    private void precommit() {
        outputText.delete(0, outputText.length());
        // Example: confirmed "ab", pending "cde" and position 4 show "abcd". Position 0 yields
        // empty output, which is not sent.
        if (position > confirmedText.length()) {
            outputText.append(confirmedText);
            if (!TextUtils.isEmpty(pendingText)) {
                if (position > confirmedText.length() + pendingText.length()) {
                    outputText.append(pendingText);
                } else {
                    outputText.append(pendingText.substring(0, position - confirmedText.length()));
                }
            }
        } else {
            outputText.append(confirmedText.substring(0, position));
        }
        if (outputText.length() > 0 && imeService != null){
            lastPrecommit = outputText.toString();
            imeService.precommitSpeechText(lastPrecommit);
            if (Logging.isDebugLogging()) {
                Logging.i("fun###", "sms precommitSpeechText " + lastPrecommit);
            }
        }
        position++;
    }

    /**
     * After the precommit that shows every character, position is the total plus one, which makes
     * this false and stops the ticks.
     */
    private boolean hasMore() {
        return confirmedText.length() + (!TextUtils.isEmpty(pendingText) ? pendingText.length() : 0) - position >= 0;
    }

    class PrecommitHandler extends Handler {

        private WeakReference<SpeechPrecommitter> ownerRef;

        PrecommitHandler(SpeechPrecommitter owner){
            this.ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void dispatchMessage(Message msg) {
            SpeechPrecommitter owner = ownerRef.get();
            if (owner == null) return;

            // Each tick shows one more character and reschedules with the delay from the last
            // setPending.
            if (msg.what == 1){
                owner.precommit();
                if (owner.hasMore()){
                    sendEmptyMessageDelayed(1, delay);
                }
            }
        }
    }
}

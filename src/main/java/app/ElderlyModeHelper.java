package app;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import com.iflytek.common.util.display.ToastUtils;

import java.util.Locale;

/**
 * The elderly mode's reading aloud, through the system's text-to-speech: the read key reads the
 * text just written, or the whole editor text when nothing was written. The engine is started
 * when an editor gets the keyboard and stopped when it loses it.
 */
public final class ElderlyModeHelper {

    private static ElderlyModeHelper instance;

    private final Context context;
    private TextToSpeech tts;
    private boolean ready;

    private ElderlyModeHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ElderlyModeHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ElderlyModeHelper(context);
        }
        return instance;
    }

    public void onStartInput() {
        if (tts == null) {
            tts = new TextToSpeech(context, status -> {
                ready = status == TextToSpeech.SUCCESS;
                if (ready) {
                    tts.setLanguage(Locale.CHINA);
                }
            });
        }
    }

    public void onFinishInput() {
        if (tts != null) {
            tts.stop();
        }
    }

    /**
     * Reads committed (the text just written) or, when it is empty, the editor's whole text.
     * from names the key that asked, for the utterance id.
     */
    public void startReading(AnchorView anchor, String committed, boolean append, String from, boolean auto,
                             String editorText, EditorInfo info) {
        String text = !TextUtils.isEmpty(committed) ? committed : editorText;
        if (TextUtils.isEmpty(text)) {
            ToastUtils.show(context, R.string.elderly_nothing_to_read, false);
            return;
        }
        onStartInput();
        if (!ready) {
            ToastUtils.show(context, R.string.elderly_tts_unavailable, false);
            return;
        }
        tts.speak(text, append ? TextToSpeech.QUEUE_ADD : TextToSpeech.QUEUE_FLUSH, null, "elderly_read_" + from);
    }

    /** Reading needs the privacy policy: the user is told to agree first. */
    public void showPrivacyGuide(AnchorView anchor) {
        ToastUtils.show(context, R.string.elderly_privacy_guide, true);
    }
}

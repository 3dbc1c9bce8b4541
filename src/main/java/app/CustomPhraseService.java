package app;

import android.content.Context;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.input.customphrase.ICustomPhrase;
import com.iflytek.inputmethod.depend.main.services.ICustomPhraseCallBack;

import java.io.File;

/**
 * The user's custom phrases, kept in the file custom_phrase.txt of the app's files. The status
 * tells whether the file has changed since the decoder last loaded it (1) or not (0); a load
 * hands the file to the callback, which brings the phrases into the decoder.
 */
public class CustomPhraseService implements ICustomPhrase {

    static final String PHRASE_FILE = "custom_phrase.txt";
    static final String KEY_LOADED_TIME = "custom_phrase_loaded_time";
    static final int STATUS_UP_TO_DATE = 0;
    static final int STATUS_NEEDS_LOAD = 1;

    private final Context context;
    private final ICustomPhraseCallBack callBack;
    private volatile int status = STATUS_UP_TO_DATE;

    public CustomPhraseService(Context context, ICustomPhraseCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    private File phraseFile() {
        return new File(context.getFilesDir(), PHRASE_FILE);
    }

    /** A phrase file newer than the last load needs loading. */
    public void initCustomPhraseStatus() {
        File file = phraseFile();
        status = file.isFile() && file.lastModified() != RunConfig.getLong(KEY_LOADED_TIME, 0L)
                ? STATUS_NEEDS_LOAD : STATUS_UP_TO_DATE;
    }

    public int getCustomPhraseStatus() {
        return status;
    }

    /** Hands the phrase file to the decoder and records which version of it was loaded. */
    void loadCustomPhrase() {
        File file = phraseFile();
        if (!file.isFile()) {
            status = STATUS_UP_TO_DATE;
            return;
        }
        if (callBack != null) {
            callBack.onCustomPhraseChanged(file.getAbsolutePath());
        }
        RunConfig.setLong(KEY_LOADED_TIME, file.lastModified());
        status = STATUS_UP_TO_DATE;
    }
}

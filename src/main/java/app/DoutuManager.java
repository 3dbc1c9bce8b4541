package app;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.input.data.InputDataManager;
import com.iflytek.inputmethod.input.mode.InputModeManager;

/**
 * The speech panel's doutu (picture reply) mode: while it is open, the recognized text is not
 * committed but taken as the keyword of the doutu popup. Whether it is open is the setting that
 * the speech key handler also clears when it leaves the mode.
 */
class DoutuManager {

    private final DoutuPopup popup;
    private String result;

    DoutuManager(Context context, InputDataManager dataManager, InputViewParams viewParams,
                 SpeechPanelController panel, InputModeManager modeManager) {
        popup = new DoutuPopup(context, viewParams);
    }

    boolean isOpen() {
        return Settings.isSpeechDoutuModeOpen();
    }

    void open() {
        Settings.setSpeechDoutuModeOpen(true);
    }

    void close() {
        Settings.setSpeechDoutuModeOpen(false);
        hide();
    }

    /**
     * Takes a recognized text while the mode is open; the final one becomes the popup's keyword.
     * False when the mode is closed and the text is to be committed.
     */
    boolean handleInput(String text, boolean isFinal) {
        if (!isOpen()) {
            return false;
        }
        if (isFinal && !TextUtils.isEmpty(text)) {
            result = text;
            popup.setKeyword(text);
            popup.show(0, false);
        }
        return true;
    }

    boolean hasResult() {
        return !TextUtils.isEmpty(result);
    }

    DoutuPopup getPopup() {
        return popup;
    }

    void hide() {
        popup.dismiss();
    }

    void reset() {
        result = null;
        popup.setKeyword(null);
    }

    void release() {
        reset();
        popup.dismiss();
    }
}

package app;

import android.inputmethodservice.InputMethodService;
import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.input.data.interfaces.IGuessSentenceListener;
import com.iflytek.inputmethod.input.mode.InputModeManager;

/**
 * Offers the sentence that the typed text is guessed to be. ImeCoreService hands it out; its work is
 * written with ImeManager2, which builds it.
 * <p>
 * It holds the pair that ImeManager.commitGuessSentence replaces: the text typed so far (from
 * the start of the field) and the sentence guessed for it. A guess lives only while the same
 * field and the same input mode stay; starting or finishing the input view, changing the mode,
 * committing or clearing drops it. The guesses themselves come from the cloud sentence service,
 * which this build does not have, so none is held until that service sets one.
 */
public class GuessSentenceManager {

    private String originalText;
    private String guessSentence;
    private long modeId = -1;
    private IGuessSentenceListener listener;

    public GuessSentenceManager(InputMethodService inputMethodService, InputModeManager inputModeManager) {
    }

    public String getOriginalText() {
        return originalText;
    }

    public String getGuessSentence() {
        return guessSentence;
    }

    public void onStartInputView(EditorInfo editorInfo) {
        clear();
    }

    public void onFinishInputView() {
        clear();
    }

    /** The input method, which gives the committed text to guess from and sends a chosen guess. */
    public void setListener(IGuessSentenceListener listener) {
        this.listener = listener;
    }

    public void onInputModeChange(long modeId) {
        if (this.modeId != modeId) {
            this.modeId = modeId;
            clear();
        }
    }

    public void onGuessCommitted() {
        clear();
    }

    public void clear() {
        originalText = null;
        guessSentence = null;
    }

    public void release() {
        clear();
        listener = null;
    }
}

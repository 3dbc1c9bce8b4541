package app;

/**
 * Where the decoders report to the input method: new candidates and cloud words, text to commit,
 * state and editing changes, and errors.
 */
public interface CandidateListener {

    /** The candidates of the given result type changed. */
    void onCandidatesUpdate(boolean searchSugOpen, int type, CandidateList result);

    /** Cloud or predicted words changed; refresh tells whether to redraw at once. */
    void onCloudUpdate(boolean searchSugOpen, int type, CandidateList result, boolean refresh);

    void commitCandidate(int type, int index, String word, String display, int length, boolean addSpace);

    void commitCandidateWithSource(int type, int index, String word, String display, int length,
                                   boolean addSpace, int source);

    /** Commits the text with the cursor moved by the given amount. */
    void commitText(int type, String text, int cursor);

    void onStateChange(int type, int state, int value);

    void onEditAction(int type, int action);

    void onKeyCode(int keyCode, int value);

    void onSpellKey(int type, char key);

    void onFilterStateChange(int state);

    void onPyCloudAttach(PyCloudAttachInfo info);

    void onDecodeError(int requestFlag, int error);

    void onRecognizeError(int errorCode, int extra);

    void onDecodeFinish();

    void onStrokeSubmitted();
}

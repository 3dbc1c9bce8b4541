package app;

/**
 * The data of a cloud candidate shown on the smart line: which candidate it is and loading its
 * word from the current decode result.
 */
public interface CloudCandidateData {

    /** The candidate index the cloud result stands at. */
    void setPosition(int position);

    /** Reads the cloud word at the position from the current decode result. */
    void load();

    /** Loads the composing style the view draws with; the listener is told when it is ready. */
    void loadStyle(com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener<ComposingGrid> listener);
}

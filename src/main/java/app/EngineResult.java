package app;

/**
 * What one key-processing call of the decoding engine produced: the text to commit and how much
 * to replace before it, which candidate it came from, and the flags of what to commit and refresh.
 */
public class EngineResult {

    /** Text to commit, or null. */
    public String commitText;

    /** Characters before the cursor to delete before the commit. */
    public int backspaceCount;

    /** Flags of what the decoder refreshes after the call. */
    public int refreshFlags;

    /** Flags of how the text is committed. */
    public int commitFlags;

    /** State flags of the input after the call. */
    public int stateFlags;

    /** Engine mode that produced the result. */
    public int resultMode;

    /** The engine's status code for the call. */
    public int status;

    /** Index of the candidate committed, if any. */
    public int candidateIndex;

    /** Further words of the result. */
    public String[] extraWords;
}

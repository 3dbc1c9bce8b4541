package app;

/**
 * Splitting a text into words for the user to pick from.
 */
public final class SeparateWords {

    private SeparateWords() {
    }

    /** Told what the user does with the split words. */
    public interface SeparateWordsListener {

        /** The picked words changed; selectAll tells whether every word is picked. */
        void onSelectionChanged(String text, boolean selectAll);

        /** The user copies the picked words. */
        void onCopy(String text);

        /** The user asks to split the text again after an error. */
        void onRetry();
    }
}

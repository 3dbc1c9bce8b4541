package app;

import java.util.List;

/**
 * A group of the built-in fast-reply phrases: its index (the one the menu remembers as the last
 * opened), its name and its phrases.
 */
public class InnerPhraseItem {

    private final int index;

    private final String name;

    private final List<String> phrases;

    public InnerPhraseItem(int index, String name, List<String> phrases) {
        this.index = index;
        this.name = name;
        this.phrases = phrases;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public List<String> getPhrases() {
        return phrases;
    }
}

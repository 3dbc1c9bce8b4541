package app;

import java.util.List;

/**
 * A group of the built-in fast-reply phrases: its name and its phrases.
 */
public class InnerPhraseItem {

    private final String name;

    private final List<String> phrases;

    public InnerPhraseItem(String name, List<String> phrases) {
        this.name = name;
        this.phrases = phrases;
    }

    public String getName() {
        return name;
    }

    public List<String> getPhrases() {
        return phrases;
    }
}

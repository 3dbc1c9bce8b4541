package app;

import java.util.ArrayList;
import java.util.List;

/**
 * The words committed one after another in the current input, which make the prefix the
 * associations are predicted from.
 */
public class PredictPrefixStore {

    private static final int MAX_WORDS = 8;

    private final List<String> words = new ArrayList<>();

    public void append(String word) {
        if (word == null || word.length() == 0) {
            return;
        }
        words.add(word);
        while (words.size() > MAX_WORDS) {
            words.remove(0);
        }
    }

    public void clear() {
        words.clear();
    }

    public ArrayList<String> getPrefixList() {
        return new ArrayList<>(words);
    }

    /**
     * The prefix as one text, the words so far joined by '/' as the decoder joins its association
     * prefix, then the given tail when there is one.
     */
    public String build(String tail) {
        StringBuilder sb = new StringBuilder();
        for (String word : words) {
            if (sb.length() > 0) {
                sb.append('/');
            }
            sb.append(word);
        }
        if (tail != null) {
            if (sb.length() > 0) {
                sb.append('/');
            }
            sb.append(tail);
        }
        return sb.toString();
    }
}

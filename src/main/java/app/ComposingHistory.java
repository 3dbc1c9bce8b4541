package app;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The most recent texts that finished composing by speech, newest first.
 */
final class ComposingHistory {

    private static final int MAX_SIZE = 20;

    private static final Deque<String> HISTORY = new ArrayDeque<>();

    private ComposingHistory() {
    }

    static synchronized void add(String text) {
        HISTORY.addFirst(text);
        while (HISTORY.size() > MAX_SIZE) {
            HISTORY.removeLast();
        }
    }
}

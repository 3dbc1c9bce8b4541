package app;

import com.iflytek.inputmethod.input.manager.ImeCoreService;

/**
 * Commits a search word into the editor once the cleared composing text and candidates are gone.
 */
final class CommitSearchTextTask implements Runnable {

    private final FunctionKeyHandler handler;
    private final ImeCoreService imeService;
    private final String word;

    CommitSearchTextTask(FunctionKeyHandler handler, ImeCoreService imeService, String word) {
        this.handler = handler;
        this.imeService = imeService;
        this.word = word;
    }

    @Override
    public void run() {
        imeService.commitText(word);
    }
}

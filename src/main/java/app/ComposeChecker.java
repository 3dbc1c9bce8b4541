package app;

/**
 * Tells the function keys whether the current editor composes the text itself (the pinyin
 * display editor), in which case nothing is committed into it before a panel switch.
 */
public interface ComposeChecker {

    boolean isComposingEditor();
}

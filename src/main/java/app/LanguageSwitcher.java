package app;

/**
 * Switches the input language: from the language keys of the language popup, and to the next
 * installed language for the hot switch key. As the popup's listener it also switches to the
 * language picked there.
 */
public interface LanguageSwitcher extends LanguageSwitchListener {

    void handleKey(int keyCode);

    void switchToNext();
}

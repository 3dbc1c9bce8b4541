package com.iflytek.inputmethod.liboem;

/**
 * Shows the word dialog for a candidate word; the OEM consent gate calls it once the user has
 * agreed (or at once when no consent is needed).
 */
public interface IshowWordDialog {

    void showWordDialog(String word, boolean isIconCandi);
}

/*
 * Callbacks that LanguagePopupController hands to each LanguagePopup it creates, for looking up
 * and selecting languages.
 */
package app;

import com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo;

public interface LanguageSwitchListener {
    LanguageInfo getLanguageById(int languageId);

    void onLanguageIdSelected(int languageId);

    void onLanguageSelected(LanguageInfo info);

    void onPopupClosed();

    void onRefresh();
}

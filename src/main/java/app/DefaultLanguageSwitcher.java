/*
 * Key codes arrive at handleKey and become a step through the installed ids, a fixed id, or a
 * popup action. Every switch ends in switchTo, which skips the language already in use, resets the
 * smart decoder and then asks ILanguage to switch from the current language to the target.
 */
package app;

import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.input.mode.InputModeManager;
import com.iflytek.inputmethod.service.data.interfaces.ILanguage;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Switches among the installed languages in the order of their ids. The language keys: -10012
 * the next language, -10013 the previous one, -10014 the default (Chinese, id 0), -10017 English
 * (id 1), -10018 closes the popup and -10019 opens the language settings for more languages.
 */
final class DefaultLanguageSwitcher implements LanguageSwitcher {

    private static final int DEFAULT_LANGUAGE_ID = 0;
    private static final int ENGLISH_LANGUAGE_ID = 1;

    private final ILanguage language;
    private final InputModeManager modeManager;
    private final IImeShow imeShow;
    private final SmartDecode smartDecode;

    DefaultLanguageSwitcher(ILanguage language, InputModeManager modeManager, IImeShow imeShow, SmartDecode smartDecode) {
        this.language = language;
        this.modeManager = modeManager;
        this.imeShow = imeShow;
        this.smartDecode = smartDecode;
    }

    @Override
    public void handleKey(int keyCode) {
        // Codes other than these six are ignored.
        switch (keyCode) {
            case -10012:
                switchToNext();
                break;
            case -10013:
                switchBy(-1);
                break;
            case -10014:
                onLanguageIdSelected(DEFAULT_LANGUAGE_ID);
                break;
            case -10017:
                onLanguageIdSelected(ENGLISH_LANGUAGE_ID);
                break;
            case -10018:
                onPopupClosed();
                break;
            case -10019:
                onRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void switchToNext() {
        switchBy(1);
    }

    private void switchBy(int step) {
        // Without a current language there is no position to step from, so nothing switches.
        if (language == null || language.getCurrentLanguage() == null) {
            return;
        }
        Map<Integer, LanguageInfo> installed = language.getInstalledLanguages(false);
        if (installed == null || installed.isEmpty()) {
            return;
        }
        // The ids are sorted so the cycle follows id order rather than the map's own key order.
        List<Integer> ids = new ArrayList<>(installed.keySet());
        Collections.sort(ids);
        // If the current language is not among the installed ones, indexOf gives -1, and a step of
        // 1 then lands on the lowest id.
        int index = ids.indexOf(language.getCurrentLanguage().getId());
        // floorMod wraps both ways. With ids [0, 1, 5], next from 5 gives floorMod(3, 3) = 0,
        // which is id 0; previous from 0 gives floorMod(-1, 3) = 2, which is id 5.
        int next = ids.get(Math.floorMod(index + step, ids.size()));
        switchTo(installed.get(next));
    }

    private void switchTo(LanguageInfo target) {
        if (target == null || language == null) {
            return;
        }
        LanguageInfo current = language.getCurrentLanguage();
        // Picking the language already in use does nothing, so the decoder is not reset either.
        if (current != null && current.getId() == target.getId()) {
            return;
        }
        if (smartDecode != null) {
            // The decoder is reset only when a switch really happens, and before the language
            // changes.
            smartDecode.reset();
        }
        language.switchLanguage(target, current, null);
    }

    @Override
    public LanguageInfo getLanguageById(int languageId) {
        return language == null ? null : language.getLanguageInfo(languageId);
    }

    @Override
    public void onLanguageIdSelected(int languageId) {
        // If getLanguageById gives null, because there is no language service or no info for the
        // id, switchTo does nothing.
        switchTo(getLanguageById(languageId));
    }

    /** A language picked in the popup: from now on the language key opens the popup. */
    @Override
    public void onLanguageSelected(LanguageInfo info) {
        // The flag is written before switchTo, even when info is null or already current.
        Settings.setBoolean("key_has_selected_language", true);
        switchTo(info);
    }

    /** The popup closes by itself; no switch is pending here. */
    @Override
    public void onPopupClosed() {
    }

    /** The popup's "more languages" row: the language settings open. */
    @Override
    public void onRefresh() {
        imeShow.lanchSettings(null, 24576);
    }
}

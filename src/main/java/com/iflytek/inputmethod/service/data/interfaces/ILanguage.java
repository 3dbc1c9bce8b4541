package com.iflytek.inputmethod.service.data.interfaces;

import com.iflytek.inputmethod.depend.input.language.OnLanguageChangeListener;
import com.iflytek.inputmethod.depend.input.language.BaseLanguageItemData;
import com.iflytek.inputmethod.depend.input.language.ILanguageOpLocalCallback;
import com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo;
import com.iflytek.inputmethod.depend.input.language.install.LanguageInstallManager;

import java.util.Map;

/**
 * The keyboard's languages: the one in use, the installed ones by id, and adding, removing,
 * updating and switching them. Operations that end later report through the callback they are
 * given, which may be null.
 */
public interface ILanguage {

    LanguageInfo getCurrentLanguage();

    /** The installed language of the id, or null. */
    LanguageInfo getLanguageInfo(int languageId);

    /** The installed languages by id; with allStatus false, only those that can be used. */
    Map<Integer, LanguageInfo> getInstalledLanguages(boolean allStatus);

    /** Reads the language package unpacked in the folder, or null when it holds none. */
    LanguageInfo getLanguageFromPath(String path, BaseLanguageItemData itemData, String version);

    void addLanguage(LanguageInfo info, LanguageInfo currentInfo, ILanguageOpLocalCallback callback);

    void removeLanguage(LanguageInfo info);

    void updateLanguage(LanguageInfo info);

    void updateToSelectLanguage(int languageId, ILanguageOpLocalCallback callback);

    void updateByInstallLanguage(LanguageInfo info, ILanguageOpLocalCallback callback);

    void switchLanguage(LanguageInfo targetInfo, LanguageInfo currentInfo, ILanguageOpLocalCallback callback);

    /** Switches the current language to the layout that targetInfo holds as current. */
    void switchLayoutInfo(LanguageInfo targetInfo, ILanguageOpLocalCallback callback);

    /**
     * Installs the language package at resPath (installType as LanguageConstant's INSTALL_TYPE_*)
     * into installPath; the listener hears how it ended.
     */
    void installLanguage(String resPath, String installPath, String version, int installType,
                         LanguageInstallManager.LocalInstallResultListener listener);

    /** Tells the listener each switch of the current language, with the new and the previous one. */
    void registerOnLanguageChangeListener(OnLanguageChangeListener listener);

    /** Told once the installed languages are read from the database. */
    interface DbLoadCallBack {
        void onLoadFinished(Map<Integer, LanguageInfo> languages);
    }
}

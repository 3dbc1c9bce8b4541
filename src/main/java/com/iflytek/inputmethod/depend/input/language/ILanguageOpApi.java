package com.iflytek.inputmethod.depend.input.language;

import com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo;

import java.util.List;
import java.util.Map;

/**
 * The language operations the main process carries out for other processes: switching, adding,
 * removing, updating and installing input languages, each told through a local callback, and the
 * installed languages and method layouts.
 */
public interface ILanguageOpApi {

    void switchLanguage(LanguageInfo info, ILanguageOpLocalCallback callback);

    void addLanguage(LanguageInfo info, ILanguageOpLocalCallback callback);

    void removeLanguage(LanguageInfo info, ILanguageOpLocalCallback callback);

    void updateLanguage(LanguageInfo info, ILanguageOpLocalCallback callback);

    void removeLanguageBatch(List<LanguageInfo> infos, ILanguageOpLocalCallback callback);

    void updateLanguageBatch(List<LanguageInfo> infos, ILanguageOpLocalCallback callback);

    void installLanguage(String resPath, String locale, String version, int installType,
                         ILanguageOpLocalCallback callback);

    Map<Integer, LanguageInfo> getInstalledLanguages(boolean allStatus);

    int[] getMethodLayout(boolean hcrOn, boolean simpleMode);
}

/*
 * Groups the key decoder's setters; each call changes one engine switch, except that the input
 * mode and its language model are set together in one call.
 */
package com.iflytek.inputmethod.smart.api.interfaces;

import com.iflytek.inputmethod.smart.api.entity.LanguageModel;

/** The key decoder's settings side: input mode, language and the spelling switches. */
public interface KeystokeSettings {

    void setInputMode(int mode, LanguageModel languageModel);

    void setFuzzyRules(int areaNum);

    void setTraditional(boolean traditional);

    void setEnglishUpperCase(boolean upperCase);

    void setShuangPinType(int type);

    void setKeyCorrectionEnable(boolean enable);

    void updateDictStatus(int id, boolean enable);

    void setSubInputMethodNum(boolean isBihua);

    void setMixEnglishInputEnable(boolean enable);
}

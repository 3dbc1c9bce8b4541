package com.iflytek.inputmethod.input.mode;

import com.iflytek.inputmethod.depend.input.language.ILanguageOpLocalCallback;
import com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo;

import java.util.List;
import java.util.Map;

/**
 * Told once a language or method switch has finished. It is handed to the language service as
 * its operation callback, so only the end of a switch reaches it.
 */
public interface OnLanguageChangeCallBack extends ILanguageOpLocalCallback {

    void onLanguageChange();

    @Override
    default void onSwitchCallBack(String message, int code, Map map) {
        onLanguageChange();
    }

    @Override
    default void onAddCallBack(LanguageInfo languageInfo, String message, int code, Map map) {
    }

    @Override
    default void onProgress(String message, int progress) {
    }

    @Override
    default void onRemoveCallBack(LanguageInfo languageInfo, String message, int code, Map map) {
    }

    @Override
    default void onRemoveCallBackBatch(List<LanguageInfo> list, Map map) {
    }
}

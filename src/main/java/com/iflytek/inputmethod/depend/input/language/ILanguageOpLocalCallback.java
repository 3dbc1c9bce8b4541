package com.iflytek.inputmethod.depend.input.language;

import com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo;

import java.util.List;
import java.util.Map;

/**
 * Told, in the process that runs them, how language operations end: an add, a removal (one or a
 * batch), a switch, and the progress of a download. A null language with a message and a nonzero
 * code tells of a failure.
 */
public interface ILanguageOpLocalCallback {

    void onAddCallBack(LanguageInfo languageInfo, String message, int code, Map map);

    void onProgress(String message, int progress);

    void onRemoveCallBack(LanguageInfo languageInfo, String message, int code, Map map);

    void onRemoveCallBackBatch(List<LanguageInfo> list, Map map);

    void onSwitchCallBack(String message, int code, Map map);
}

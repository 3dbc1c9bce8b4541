package com.iflytek.inputmethod.depend.input.language;

import android.support.annotation.NonNull;

import com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo;

/**
 * Local counterpart of the binder's language operations. Results arrive through a non-null
 * ILanguageOpLocalCallback instead of the remote one, and add and remove also return a code
 * directly.
 */
public interface LanguageOpContract {
    /**
     * 单语言切换接口
     *
     * @param languageInfo      所切换到的语言
     * @param callback          本地回调
     */
    void switchLanguage(LanguageInfo languageInfo,
                        @NonNull ILanguageOpLocalCallback callback);

    /**
     * 单语言添加接口
     *
     * @param languageInfo      语言
     * @param callback          本地回调
     * @return 接口执行码
     */
    int addLanguage(LanguageInfo languageInfo,
                    @NonNull ILanguageOpLocalCallback callback);


    /**
     * 单语言删除接口
     *
     * @param languageInfo      语言
     * @param callback          本地回调
     * @return 接口执行码
     */
    int removeLanguage(LanguageInfo languageInfo,
                       @NonNull ILanguageOpLocalCallback callback);

}

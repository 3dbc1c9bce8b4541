/*
 * Implements every language operation callback as an empty method. Where a local callback is
 * required, passing this one makes all add, remove, batch remove, switch and progress events have
 * no effect.
 */
package app;

import com.iflytek.inputmethod.depend.input.language.ILanguageOpLocalCallback;
import com.iflytek.inputmethod.depend.input.language.LanguageOpBinderSubType;
import com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo;

import java.util.List;
import java.util.Map;

public class IdleLanguageOpCallback implements ILanguageOpLocalCallback {
    final LanguageOpBinderSubType subType;

    /**
     * The constructor only keeps the sub type it is given.
     */
    public IdleLanguageOpCallback(final LanguageOpBinderSubType subType) {
        this.subType = subType;
    }

    /**
     * Results, messages and codes are dropped rather than stored, so nothing can be read back from
     * this object later.
     */
    @Override
    public void onAddCallBack(final LanguageInfo languageInfo, final String message, final int code, final Map map) {
    }

    @Override
    public void onProgress(final String message, final int progress) {
    }

    @Override
    public void onRemoveCallBack(final LanguageInfo languageInfo, final String message, final int code, final Map map) {
    }

    @Override
    public void onRemoveCallBackBatch(final List<LanguageInfo> list, final Map map) {
    }

    @Override
    public void onSwitchCallBack(final String message, final int code, final Map map) {
    }
}

/*
 * Serves the Binder side of the language operations by handing each incoming call to the
 * ILanguageOpApi given at construction. Each operation that takes a callback wraps the caller's
 * ILanguageOpRemoteCallBack in a forwarder object that also receives this binder, so results from
 * the API travel back through that forwarder. The API reference is the only state. When it is
 * null, the void operations return without touching the callback, and the two queries fall back to
 * fixed values.
 */
package com.iflytek.inputmethod.depend.input.language;

import android.support.annotation.NonNull;

import app.AddCallbackForwarder;
import app.SingleRemoveCallbackForwarder;
import app.RemoveCallbackRelay;
import app.RemoveBatchCallbackForwarder;
import app.InstallLanguageCallbackAdapter;
import app.LanguageOpSwitchForwarder;

import com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo;
import com.iflytek.inputmethod.depend.input.language.constant.LanguageConstant;

import java.util.List;
import java.util.Map;

/**
 * 将语言操作转发给 ILanguageOpApi 的 Binder 实现
 */
public class LanguageOpBinderSubType extends LanguageOpBinder.Stub {

    /**
     * Set once in the constructor and not reassigned here. A null value turns every method below
     * into a no-op or a fallback.
     */
    private ILanguageOpApi mILanguageOpApi;

    public LanguageOpBinderSubType(ILanguageOpApi iLanguageOpApi) {
        this.mILanguageOpApi = iLanguageOpApi;
    }

    @Override
    public void switchLanguage(LanguageInfo languageInfo, ILanguageOpRemoteCallBack iLanguageOpRemoteCallBack) {
        // With no API the remote callback is never invoked, so a caller waiting on it gets no
        // answer; the other void operations behave the same way.
        if (mILanguageOpApi != null) {
            mILanguageOpApi.switchLanguage(languageInfo, new LanguageOpSwitchForwarder(this, iLanguageOpRemoteCallBack));
        }
    }

    @Override
    public void addLanguage(LanguageInfo languageInfo, ILanguageOpRemoteCallBack iLanguageOpRemoteCallBack) {
        if (mILanguageOpApi != null) {
            mILanguageOpApi.addLanguage(languageInfo, new AddCallbackForwarder(this, iLanguageOpRemoteCallBack));
        }
    }

    @Override
    public void removeLanguage(LanguageInfo languageInfo, ILanguageOpRemoteCallBack iLanguageOpRemoteCallBack) {
        if (mILanguageOpApi != null) {
            mILanguageOpApi.removeLanguage(languageInfo, new SingleRemoveCallbackForwarder(this, iLanguageOpRemoteCallBack));
        }
    }

    @Override
    public void updateLanguage(LanguageInfo languageInfo, ILanguageOpRemoteCallBack iLanguageOpRemoteCallBack) {
        if (mILanguageOpApi != null) {
            mILanguageOpApi.updateLanguage(languageInfo, new RemoveCallbackRelay(this, iLanguageOpRemoteCallBack));
        }
    }

    @Override
    public void removeLanguageBatch(List<LanguageInfo> list, ILanguageOpRemoteCallBack iLanguageOpRemoteCallBack) {
        if (mILanguageOpApi != null) {
            mILanguageOpApi.removeLanguageBatch(list, new RemoveBatchCallbackForwarder(this, iLanguageOpRemoteCallBack));
        }
    }

    @Override
    public void updateLanguageBatch(List<LanguageInfo> list, ILanguageOpRemoteCallBack iLanguageOpRemoteCallBack) {
        if (mILanguageOpApi != null) {
            // Like a single update, the result comes back through the single-item callback.
            mILanguageOpApi.updateLanguageBatch(list, new RemoveCallbackRelay(this, iLanguageOpRemoteCallBack));
        }
    }

    @Override
    public void installLanguage(String path, String locale, String extraData, @LanguageConstant.InstallType int type, @NonNull ILanguageOpRemoteCallBack iLanguageOpRemoteCallBack) {
        // path, locale, extraData and type pass through unchanged; only the callback is wrapped.
        if (mILanguageOpApi != null) {
            mILanguageOpApi.installLanguage(path, locale, extraData, type, new InstallLanguageCallbackAdapter(this, iLanguageOpRemoteCallBack));
        }
    }

    @Override
    public Map getInstalledLanguages(boolean allStatus) {
        if (mILanguageOpApi != null) {
            return mILanguageOpApi.getInstalledLanguages(allStatus);
        } else {
            // Callers must handle null, which here means no API is available rather than an empty
            // map.
            return null;
        }
    }

    @Override
    public int[] getMethodLayout(boolean isTrad, boolean need26InGobang) {
        if (mILanguageOpApi != null) {
            return mILanguageOpApi.getMethodLayout(isTrad, need26InGobang);
        } else {
            // Two -1 entries are returned when no API is set, so callers reading index 0 or 1
            // still get a value instead of an out-of-bounds error.
            return new int[]{-1, -1};
        }
    }
}

/*
 * Relays the result of a language add operation from the local callback interface to a remote
 * callback. Only onAddCallBack passes anything on. The progress, remove, batch remove and switch
 * events end here with no effect.
 */
package app;

import android.os.RemoteException;

import com.iflytek.inputmethod.depend.input.language.ILanguageOpLocalCallback;
import com.iflytek.inputmethod.depend.input.language.ILanguageOpRemoteCallBack;
import com.iflytek.inputmethod.depend.input.language.LanguageOpBinderSubType;
import com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo;

import java.util.List;
import java.util.Map;

public class AddCallbackForwarder implements ILanguageOpLocalCallback {
    final ILanguageOpRemoteCallBack remoteCallback;
    final LanguageOpBinderSubType subType;

    public AddCallbackForwarder(final LanguageOpBinderSubType subType, final ILanguageOpRemoteCallBack remoteCallback) {
        this.subType = subType;
        this.remoteCallback = remoteCallback;
    }

    @Override
    public void onAddCallBack(LanguageInfo languageInfo, String message, int code, Map map) {
        try {
            // A null remote callback turns the add result into a no-op instead of a
            // NullPointerException.
            if (this.remoteCallback == null) {
                return;
            }
            // All four arguments go through unchanged. A RemoteException from the remote side is
            // caught and dropped, so the caller carries on as if delivery succeeded.
            this.remoteCallback.onAddCallBack(languageInfo, message, code, map);
        } catch (RemoteException ex) {
        }
    }

    @Override
    public void onProgress(String message, int progress) {
    }

    @Override
    public void onRemoveCallBack(LanguageInfo languageInfo, String message, int code, Map map) {
    }

    @Override
    public void onRemoveCallBackBatch(List<LanguageInfo> list, Map map) {
    }

    @Override
    public void onSwitchCallBack(String message, int code, Map map) {
    }
}

/*
 * Passes only batch remove results on to a remote callback. Add, single remove, switch and
 * progress events are dropped here. Forwarding does nothing when the remote callback is null.
 */
package app;

import android.os.RemoteException;

import com.iflytek.inputmethod.depend.input.language.ILanguageOpLocalCallback;
import com.iflytek.inputmethod.depend.input.language.ILanguageOpRemoteCallBack;
import com.iflytek.inputmethod.depend.input.language.LanguageOpBinderSubType;
import com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo;

import java.util.List;
import java.util.Map;

public class RemoveBatchCallbackForwarder implements ILanguageOpLocalCallback {
    final ILanguageOpRemoteCallBack remoteCallback;
    final LanguageOpBinderSubType subType;

    public RemoveBatchCallbackForwarder(final LanguageOpBinderSubType subType, final ILanguageOpRemoteCallBack remoteCallback) {
        this.subType = subType;
        this.remoteCallback = remoteCallback;
    }

    @Override
    public void onAddCallBack(final LanguageInfo languageInfo, final String s, final int n, final Map map) {
    }

    @Override
    public void onProgress(final String s, final int n) {
    }

    @Override
    public void onRemoveCallBack(final LanguageInfo languageInfo, final String s, final int n, final Map map) {
    }

    @Override
    public void onRemoveCallBackBatch(final List<LanguageInfo> list, final Map map) {
        try {
            if (this.remoteCallback == null) {
                return;
            }
            // The list of languages and the map are sent as received, and an empty list is
            // forwarded like any other. A RemoteException is caught so it never reaches the code
            // that reported the result.
            this.remoteCallback.onRemoveCallBackBatch(list, map);
        } catch (RemoteException ex) {
        }
    }

    @Override
    public void onSwitchCallBack(final String s, final int n, final Map map) {
    }
}

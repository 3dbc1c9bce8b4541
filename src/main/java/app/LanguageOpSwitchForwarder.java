/*
 * Forwards two kinds of language results to a remote callback: the batch remove result and the
 * switch result. Add, single remove and progress events are dropped. Each forward returns early
 * when the remote callback is null and catches a RemoteException, so a missing or failing remote
 * never reaches the code that reports the result.
 */
package app;

import android.os.RemoteException;

import com.iflytek.inputmethod.depend.input.language.ILanguageOpLocalCallback;
import com.iflytek.inputmethod.depend.input.language.ILanguageOpRemoteCallBack;
import com.iflytek.inputmethod.depend.input.language.LanguageOpBinderSubType;
import com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo;

import java.util.List;
import java.util.Map;

public class LanguageOpSwitchForwarder implements ILanguageOpLocalCallback {
    final ILanguageOpRemoteCallBack remoteCallback;
    final LanguageOpBinderSubType subType;

    public LanguageOpSwitchForwarder(final LanguageOpBinderSubType subType, final ILanguageOpRemoteCallBack remoteCallback) {
        this.subType = subType;
        this.remoteCallback = remoteCallback;
    }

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
        try {
            if (this.remoteCallback == null) {
                return;
            }
            // The list and the map go out as received, with no copy or filtering here. An empty
            // list is forwarded like any other.
            this.remoteCallback.onRemoveCallBackBatch(list, map);
        } catch (RemoteException ex) {
        }
    }

    @Override
    public void onSwitchCallBack(final String message, final int code, final Map map) {
        try {
            if (this.remoteCallback == null) {
                return;
            }
            // The message, code and map are relayed unchanged to the remote callback.
            this.remoteCallback.onSwitchCallBack(message, code, map);
        } catch (RemoteException ex) {
        }
    }
}

package app;

import android.os.RemoteException;
import com.iflytek.inputmethod.depend.input.language.ILanguageOpLocalCallback;
import com.iflytek.inputmethod.depend.input.language.ILanguageOpRemoteCallBack;
import com.iflytek.inputmethod.depend.input.language.LanguageOpBinderSubType;
import com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo;
import java.util.List;
import java.util.Map;

/**
 * Forwards the end of a language install to the remote callback: the installed language arrives as
 * an add (a failure as a null language with its message and code). Progress is not forwarded, the
 * remote callback has no progress event; every other event is dropped.
 */
public class InstallLanguageCallbackAdapter implements ILanguageOpLocalCallback {
    final ILanguageOpRemoteCallBack remoteCallback;
    final LanguageOpBinderSubType subType;

    public InstallLanguageCallbackAdapter(final LanguageOpBinderSubType subType, final ILanguageOpRemoteCallBack remoteCallback) {
        this.subType = subType;
        this.remoteCallback = remoteCallback;
    }

    @Override
    public void onAddCallBack(LanguageInfo languageInfo, String s, int n, Map map) {
        try {
            if (this.remoteCallback == null) {
                return;
            }
            this.remoteCallback.onAddCallBack(languageInfo, s, n, map);
        } catch (RemoteException ex) {
        }
    }

    @Override
    public void onProgress(String s, int n) {
    }

    @Override
    public void onRemoveCallBack(LanguageInfo languageInfo, String s, int n, Map map) {
    }

    @Override
    public void onRemoveCallBackBatch(List<LanguageInfo> list, Map map) {
    }

    @Override
    public void onSwitchCallBack(String s, int n, Map map) {
    }
}

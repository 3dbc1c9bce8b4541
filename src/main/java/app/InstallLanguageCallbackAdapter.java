package app;

import com.iflytek.inputmethod.depend.input.language.ILanguageOpRemoteCallBack;
import com.iflytek.inputmethod.depend.input.language.LanguageOpBinderSubType;

/**
 * Forwards the end of a language install to the remote callback: the installed language arrives as
 * an add event, which AddCallbackForwarder hands on; every other event is dropped.
 */
public class InstallLanguageCallbackAdapter extends AddCallbackForwarder {

    public InstallLanguageCallbackAdapter(final LanguageOpBinderSubType subType, final ILanguageOpRemoteCallBack remoteCallback) {
        super(subType, remoteCallback);
    }
}

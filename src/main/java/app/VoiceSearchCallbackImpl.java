package app;

import com.iflytek.inputmethod.api.search.interfaces.IVoiceSearchCallback;

/**
 * The input's side of voice search, handed to the search suggestion service so that the service
 * can reach the input method that owns it.
 */
public class VoiceSearchCallbackImpl implements IVoiceSearchCallback {

    final ImeManager2 ime;

    public VoiceSearchCallbackImpl(ImeManager2 ime) {
        this.ime = ime;
    }
}

package app;

import com.iflytek.inputmethod.depend.main.services.ICustomPhraseCallBack;
import com.iflytek.inputmethod.service.data.interfaces.IPluginWrapper;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

/**
 * Brings changed custom phrases into the decoder: the phrase file is imported as the user words
 * of the custom phrase type.
 */
public class CustomPhraseCallBackImpl implements ICustomPhraseCallBack {

    /** The user-word type of custom phrases (the type id used for them in backups too). */
    static final int TYPE_CUSTOM_PHRASE = 4;

    private final SmartDecode smartDecode;
    private final IPluginWrapper plugin;

    public CustomPhraseCallBackImpl(SmartDecode smartDecode, IPluginWrapper plugin) {
        this.smartDecode = smartDecode;
        this.plugin = plugin;
    }

    @Override
    public void onCustomPhraseChanged(String path) {
        if (smartDecode != null && path != null) {
            smartDecode.importUserWords(path, TYPE_CUSTOM_PHRASE);
        }
    }
}

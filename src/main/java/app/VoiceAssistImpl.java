package app;

import android.content.Context;

import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.keyboard.magic.IMagic;
import com.iflytek.inputmethod.voiceassist.IVoiceAssist;

/**
 * Stand-in for the voice assistant: understanding spoken commands runs on the maker's speech
 * servers, which this build does not have, so the service only holds what the activator hands it
 * until it is recycled.
 */
public class VoiceAssistImpl implements IVoiceAssist {

    private BundleContext bundleContext;
    private Context context;
    private IMagic magicKeyboard;

    public VoiceAssistImpl(BundleContext bundleContext, Context context, IMagic magicKeyboard) {
        this.bundleContext = bundleContext;
        this.context = context;
        this.magicKeyboard = magicKeyboard;
    }

    @Override
    public void recycle() {
        bundleContext = null;
        context = null;
        magicKeyboard = null;
    }
}

package app;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.common.view.popup.IPopupManager;
import com.iflytek.inputmethod.common.view.popup.IPopupWindow;
import com.iflytek.inputmethod.depend.input.view.IBezelLessManager;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.themehelper.IThemeHelper;
import com.iflytek.inputmethod.keyboardvoice.IKeyboardVoice;

/**
 * Window type 41, the keyboard's default settings popup that key -81 opens (and an editor that
 * asks to try the keyboard voice): the keyboard voice panel of the keyboard voice service the
 * main bundle publishes, in a VoiceKeyboardPopup over the input view, where the key sound pack is
 * chosen. The panel's close button and Back close it.
 */
public class SettingsPopup implements IPopupWindow {

    private final Context context;
    private final IPopupManager popupManager;
    private IBezelLessManager bezelLessManager;
    private InputViewParams inputViewParams;
    private IThemeHelper themeHelper;
    private ViewGroup inputView;
    private VoiceKeyboardPopup voicePopup;

    public SettingsPopup(Context context, IPopupManager popupManager) {
        this.context = context;
        this.popupManager = popupManager;
    }

    public void init(IBezelLessManager bezelLessManager, InputViewParams inputViewParams, IThemeHelper themeHelper) {
        this.bezelLessManager = bezelLessManager;
        this.inputViewParams = inputViewParams;
        this.themeHelper = themeHelper;
    }

    @Override
    public void show(int type, boolean animation) {
        if (inputView == null) {
            return;
        }
        IKeyboardVoice voice = (IKeyboardVoice) FIGI.getBundleContext().getServiceSync(IKeyboardVoice.class.getName());
        int height = inputView.getHeight() > 0 ? inputView.getHeight() : ViewGroup.LayoutParams.WRAP_CONTENT;
        voicePopup = new VoiceKeyboardPopup(context, bezelLessManager, inputViewParams, height, voice, themeHelper);
        // Shown through the popup manager, so Back and its close-all close it; its dismiss ends the
        // voice session.
        popupManager.showAtLocation(inputView, voicePopup.getPopupWindow(), 41, Gravity.BOTTOM, 0, 0, voicePopup::dismiss);
    }

    @Override
    public void notifyInputViewChanged(ViewGroup inputView) {
        this.inputView = inputView;
    }

    @Override
    public void notifyInputDataChanged(long type, Object data) {
    }

    @Override
    public void setNightMode(boolean nightMode) {
    }
}

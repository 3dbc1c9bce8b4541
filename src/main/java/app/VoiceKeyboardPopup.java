/*
 * Wraps a PopupWindow that hosts the view built by an IKeyboardVoice: the constructor sizes and
 * configures the window and passes the voice object a callback that dismisses this popup. dismiss
 * closes the window, tells the voice object its window is gone and drops both references, so a
 * second call does nothing. The themed constructor also hands the theme helper to the voice
 * object.
 */
package app;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.PopupWindow;

import com.iflytek.inputmethod.common.view.window.CommonPopupFrameLayout;
import com.iflytek.inputmethod.common.view.window.FixedPopupWindow;
import com.iflytek.inputmethod.depend.input.view.IBezelLessManager;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.themehelper.IThemeHelper;
import com.iflytek.inputmethod.keyboardvoice.IKeyboardVoice;

public class VoiceKeyboardPopup {
    protected CommonPopupFrameLayout contentView;
    protected PopupWindow popupWindow;
    private IKeyboardVoice voice;
    private IThemeHelper themeHelper;

    public VoiceKeyboardPopup(Context context, IBezelLessManager bezelLessManager, InputViewParams inputViewParams, int windowHeight, IKeyboardVoice voice) {
        this.voice = voice;
        popupWindow = new FixedPopupWindow(context);
        // In landscape bezel-less mode the width is the display width times the landscape scale,
        // truncated; e.g. 0.9 × 1080 = 972 pixels.
        if (bezelLessManager.isLandscapeBezelLess()) {
            popupWindow.setWidth((int) (bezelLessManager.getLandscapeScaleX() * inputViewParams.getDisplayWidth()));
        } else {
            popupWindow.setWidth(inputViewParams.getDisplayWidth());
        }
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        popupWindow.setOutsideTouchable(true);
        // With no voice object the window gets a null content view; otherwise the returned view is
        // cast to CommonPopupFrameLayout.
        contentView = voice == null ? null : (CommonPopupFrameLayout) voice.getKeyBoardVoiceView(new VoiceViewDismissCallback(this));
        popupWindow.setContentView(contentView);
        popupWindow.setHeight(windowHeight);
        popupWindow.setClippingEnabled(false);
        // Animation style 0 disables show and hide animations, and ColorDrawable(0) is a fully
        // transparent background.
        popupWindow.setAnimationStyle(0);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    public VoiceKeyboardPopup(Context context, IBezelLessManager bezelLessManager, InputViewParams inputViewParams, int windowHeight, IKeyboardVoice voice, IThemeHelper themeHelper) {
        this(context, bezelLessManager, inputViewParams, windowHeight, voice);
        this.themeHelper = themeHelper;
        if (this.voice != null) {
            this.voice.setThemeHelper(themeHelper);
        }
    }

    public CommonPopupFrameLayout getContentView() {
        return contentView;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        if (voice != null) {
            voice.popWindowDismiss();
            voice = null;
        }
    }
}

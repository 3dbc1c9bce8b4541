package app;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.inputmethod.depend.main.services.IImeCore;
import com.iflytek.inputmethod.input.mode.InputModeManager;
import com.iflytek.inputmethod.input.view.control.interfaces.DisplayCallback;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;

/**
 * What the input views ask about the current display: the orientation, separate, floating and
 * both-hands keyboards from the input mode; whether the composing text and the candidates are
 * empty from the core and the decode result; and the composing bar's height.
 */
public class DisplayCallbackImpl implements DisplayCallback {

    private final IImeCore imeCore;
    private final InputModeManager inputModeManager;
    private final InputDataImpl inputData;

    public DisplayCallbackImpl(IImeCore imeCore, InputModeManager inputModeManager, InputDataImpl inputData) {
        this.imeCore = imeCore;
        this.inputModeManager = inputModeManager;
        this.inputData = inputData;
    }

    @Override
    public boolean isScreenLandscape() {
        return inputModeManager != null && inputModeManager.isLandScape();
    }

    @Override
    public boolean isSeparateKeyboard() {
        return inputModeManager != null && inputModeManager.isSeparateKeyboard();
    }

    @Override
    public boolean isInFloatMode() {
        return DeviceCapability.isInFloatMode();
    }

    @Override
    public boolean isBothHandsStyle() {
        return inputModeManager != null && inputModeManager.isBHMode();
    }

    @Override
    public boolean isComposingEmpty() {
        return imeCore == null || TextUtils.isEmpty(imeCore.getComposingDisplayText());
    }

    @Override
    public boolean isCandidateEmpty() {
        DecodeResult result = inputData.getDecodeResult();
        return result == null || result.getCandidateWordCount() == 0;
    }

    /** The composing bar's height in pixels: the default height times the height scale. */
    @Override
    public int getComposingHeight() {
        Context context = imeCore != null ? imeCore.getContext() : null;
        if (context == null) {
            return 0;
        }
        int height = context.getResources().getDimensionPixelSize(R.dimen.composing_view_default_height);
        return Math.round(height * getComposingHeightScale());
    }

    /** The composing bar is drawn at its default height. */
    @Override
    public float getComposingHeightScale() {
        return 1f;
    }
}

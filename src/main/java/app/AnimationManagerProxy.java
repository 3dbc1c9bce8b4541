/*
 * Stands in for the skin-specific animation manager, forwarding each lifecycle call to a real
 * manager built by AnimationManagerFactory. On skin change and on finish it compares the skin's
 * animation type with the one last seen. It rebuilds the real manager when the type differs or
 * none exists. It records whether the input view is started, so a manager rebuilt mid-session is
 * brought up to the same point.
 */
package app;

import android.content.Context;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.input.animation.interfaces.IAnimationManager;
import com.iflytek.inputmethod.input.animation.interfaces.IRealAnimationManager;
import com.iflytek.inputmethod.input.mode.InputMode;
import com.iflytek.inputmethod.service.data.IImeData;

/**
 * 使用本类进行真实{@link IRealAnimationManager}对象的管理
 */
public class AnimationManagerProxy implements IAnimationManager {
    private IRealAnimationManager realManager;
    private Context context;
    private IImeData imeData;
    private int skinType = 0;
    /**
     * Set by onStartInputView and cleared by onWindowHidden; read only by recreateManager.
     */
    private boolean inputViewStarted = false;

    public AnimationManagerProxy(Context context, IImeData imeData) {
        this.context = context;
        this.imeData = imeData;
    }

    /**
     * A no-op here; recreateManager fetches the input mode and view params itself for each new
     * real manager.
     */
    @Override
    public void setInputMode(InputMode inputMode) {

    }

    @Override
    public void setInputViewManager(InputViewParams viewParams) {

    }

    @Override
    public void onModeChanged(long modeValue) {
        if (realManager != null) {
            realManager.onModeChanged(modeValue);
        }
    }

    @Override
    public void onStartInputView(boolean isFirst) {
        inputViewStarted = true;

        if (realManager != null) {
            realManager.onStartInputView(isFirst);
        }
    }

    @Override
    public void onWindowHidden() {
        inputViewStarted = false;
        
        if (realManager != null) {
            realManager.onWindowHidden();
        }
    }

    @Override
    public void onSkinChanged() {
        if (isSkinTypeChanged()) {
            if (realManager != null) {
                realManager.onSkinChanged();
                // The outgoing manager sees the skin change before it is destroyed; the new one
                // gets onSkinChanged just below.
                realManager.onDestroy();
            }

            recreateManager();
        }

        if (realManager != null) {
            realManager.onSkinChanged();
        }
    }

    @Override
    public void onDestroy() {
        if (realManager != null) {
            realManager.onDestroy();
        }
    }

    @Override
    public void onSwitchFloatMode() {
        if (realManager != null) {
            realManager.onSwitchFloatMode();
        }
    }

    @Override
    public void onAllTouchEvent() {
        if (realManager != null) {
            realManager.onAllTouchEvent();
        }
    }

    @Override
    public void onFinish() {
        if (isSkinTypeChanged()) {
            if (realManager != null) {
                realManager.onFinish();
                realManager.onDestroy();
            }

            recreateManager();
        }

        if (realManager != null) {
            realManager.onFinish();
        }
    }

    /**
     * Updates skinType as a side effect, so a second call with no type change returns false unless
     * there is no real manager; a missing skin counts as type 0. While the factory keeps returning
     * null, this keeps returning true, so each skin change or finish tries the factory again.
     */
    private boolean isSkinTypeChanged() {
        int newSkinType = 0;

        if (imeData != null && imeData.getSkin() != null) {
            newSkinType = imeData.getSkin().getResources().getAnimType();
        }

        if (skinType != newSkinType) {
            skinType = newSkinType;
            return true;
        }

        if (realManager == null) {
            return true;
        }

        return false;
    }

    private void recreateManager() {
        realManager = AnimationManagerFactory.create(context, imeData);

        if (realManager != null) {
            InputMode inputMode = (InputMode) FIGI.getBundleContext().getServiceSync(InputMode.class.getName());
            realManager.setInputMode(inputMode);
            InputViewParams inputViewParams
                = (InputViewParams) FIGI.getBundleContext().getServiceSync(InputViewParams.class.getName());
            realManager.setInputViewManager(inputViewParams);

            if (inputViewStarted) {
                // A fresh manager gets a mode change of -1 and onStartInputView(false), so it acts
                // as if started with the current view.
                realManager.onModeChanged(-1L);
                realManager.onStartInputView(false);
            }
        }
    }

}

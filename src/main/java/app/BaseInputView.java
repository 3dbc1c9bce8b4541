/*
 * Base for keyboard views that holds the layout parameters, the input data and the skin service,
 * and caches two derived values: the keyboard height for the current layout type and a vertical
 * scale read from the input data. The constructor fills both caches, so subclasses see valid
 * values at once. Callers refresh them with updateKeyboardHeight and updateScale when the layout
 * or the data changes.
 */
package app;

import android.content.Context;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.newlayout.InputSkinService;
import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener;

public abstract class BaseInputView {
    private Context context = null;
    private boolean fullscreen = false;

    private InputSkinService skinService;

    private InputViewParams viewParams;
    private int keyboardHeight;
    protected InputData mInputData;
    private float scaleY;

    public abstract String getLayoutName();

    public abstract void refreshLayout();

    public BaseInputView(Context context, InputData inputData, InputViewParams inputViewParams) {
        this.skinService = null;
        this.scaleY = 1.0f;
        this.context = context;
        this.mInputData = inputData;
        this.viewParams = inputViewParams;
        // Looked up synchronously from the bundle context; addSkinListener dereferences this
        // service, so it must resolve before any listener is added.
        this.skinService = (InputSkinService) FIGI.getBundleContext().getServiceSync(InputSkinService.class.getName());
        updateKeyboardHeight(false);
        updateScale();
    }

    public void addSkinListener(OnTypeFinishListener<ComposingGrid> onTypeFinishListener) {
        this.skinService.getResources().loadCustomKeys(onTypeFinishListener);
    }

    public boolean isNightMode() {
        return Settings.isNightModeEnable();
    }

    public InputViewParams getViewParams() {
        return this.viewParams;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public boolean isFullscreen() {
        return this.fullscreen;
    }

    public void updateScale() {
        this.scaleY = this.mInputData.getScaleY();
    }

    /**
     * When expanded is true this picks the expanded height for the current layout type, otherwise
     * the normal height; the value stays cached until the next call.
     */
    public void updateKeyboardHeight(boolean expanded) {
        if (expanded) {
            this.keyboardHeight = AlphaUtils.getExpandedHeight(AlphaUtils.getLayoutType());
        } else {
            this.keyboardHeight = AlphaUtils.getHeight(AlphaUtils.getLayoutType());
        }
    }

    public int getKeyboardHeight() {
        return this.keyboardHeight;
    }

    public float getScale() {
        // Compact layouts shrink the cached scale by 15%, so a scaleY of 1.2 yields 1.02.
        return DeviceCapability.isCompactLayout() ? this.scaleY * 0.85f : this.scaleY;
    }

    public int getDefaultHeight() {
        return AlphaUtils.getDefaultHeight();
    }

    public InputData getInputData() {
        return this.mInputData;
    }

    public float getBaseScale() {
        return 1.0f;
    }
}

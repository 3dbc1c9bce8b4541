package app;

import com.iflytek.inputmethod.depend.input.skin.interfaces.OnSkinOperationListener;

/**
 * Finishes a layout key that first had to enable a layout set or a theme: once it is in place,
 * the layout switch runs on the UI thread (UiHandler message 3, key code and layout type).
 */
final class LayoutSwitchCallback implements OnSkinOperationListener {

    private final FunctionKeyHandler handler;
    private final int keyCode;
    private final int layoutType;

    LayoutSwitchCallback(FunctionKeyHandler handler, int keyCode, int layoutType) {
        this.handler = handler;
        this.keyCode = keyCode;
        this.layoutType = layoutType;
    }

    private void switchLayout() {
        handler.ensureHandler();
        handler.uiHandler.obtainMessage(3, keyCode, layoutType).sendToTarget();
    }

    @Override
    public void onSkinEnabled(String id, boolean success) {
        switchLayout();
    }

    @Override
    public void onSkinInstalled(String skinId, int skinType, String skinPath) {
    }

    @Override
    public void onSkinUnistalled(boolean success) {
    }

    @Override
    public void onLayoutEnabled(boolean result, int layoutId) {
        switchLayout();
    }
}

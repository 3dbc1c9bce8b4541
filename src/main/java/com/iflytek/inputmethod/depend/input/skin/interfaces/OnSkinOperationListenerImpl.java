package com.iflytek.inputmethod.depend.input.skin.interfaces;

/**
 * An OnSkinOperationListener that takes no action on any outcome, for callers that start a skin
 * operation without waiting on its result.
 */
public class OnSkinOperationListenerImpl implements OnSkinOperationListener {

    @Override
    public void onSkinEnabled(String id, boolean success) {
    }

    @Override
    public void onSkinInstalled(String skinId, int skinType, String skinPath) {
    }

    @Override
    public void onSkinUnistalled(boolean success) {
    }

    @Override
    public void onLayoutEnabled(boolean result, int layoutId) {
    }
}

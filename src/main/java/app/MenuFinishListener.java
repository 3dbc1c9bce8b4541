package app;

import android.support.annotation.Nullable;

import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener;

/**
 * Ignores operationId, errorCode and success. Null data becomes MenuData.empty(), so the view
 * model never sees null.
 */
class MenuFinishListener implements OnTypeFinishListener {

    final MenuViewModel viewModel;

    MenuFinishListener(MenuViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFinish(int operationId, int errorCode, boolean success, @Nullable Object data) {
        // data must be a MenuData or null, otherwise this cast throws ClassCastException.
        handleFinish(operationId, errorCode, success, (MenuData) data);
    }

    public void handleFinish(int operationId, int errorCode, boolean success, @Nullable MenuData data) {
        if (data == null) {
            viewModel.handleMenuResult(MenuData.empty());
        } else {
            viewModel.handleMenuResult(data);
        }
    }
}

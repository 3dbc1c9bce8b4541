package app;

import com.iflytek.inputmethod.menupanel.edit.MenuPanelEditViewModel;
import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener;

/**
 * Hands the loaded menu (a MenuData) to the edit screen's view model.
 */
public class MenuLoadCallback implements OnTypeFinishListener<Object> {

    private final MenuPanelEditViewModel viewModel;

    public MenuLoadCallback(MenuPanelEditViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFinish(int keyboardType, int type, boolean separate, Object data) {
        viewModel.applyMenu((MenuData) data);
    }
}

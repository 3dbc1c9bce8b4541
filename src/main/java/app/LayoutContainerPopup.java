package app;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.iflytek.inputmethod.common.view.popup.IPopupManager;
import com.iflytek.inputmethod.common.view.popup.IPopupWindow;
import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.window.FixedPopupWindow;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.mode.InputModeManager;
import com.iflytek.inputmethod.input.process.OnKeyActionListener;
import com.iflytek.inputmethod.input.view.display.impl.InputGridRootView;

/**
 * Window type 35: lays the emoticon page's grids over the keyboard in a window of the input
 * view's size, while the expression panel has a layout area (none once it has switched back to
 * the keys: then no window is shown). The popup manager keeps it between shows until
 * releasePopupWindow(35).
 */
public class LayoutContainerPopup implements IPopupWindow, PopupWindow.OnDismissListener {

    private final Context context;
    private final IPopupManager popupManager;
    private EmoticonTheme emoticonTheme;
    private ViewGroup inputView;
    private PopupWindow popupWindow;

    public LayoutContainerPopup(Context context, IPopupManager popupManager) {
        this.context = context;
        this.popupManager = popupManager;
    }

    public void init(InputViewParams inputViewParams, EmoticonTheme emoticonTheme, AssistProcessService assistService,
            InputData inputData, InputModeManager inputModeManager, OnKeyActionListener keyActionListener) {
        this.emoticonTheme = emoticonTheme;
    }

    @Override
    public void show(int type, boolean animation) {
        Grid grid = inputView == null ? null : emoticonTheme.getGrid();
        if (grid == null) {
            return;
        }
        InputGridRootView rootView = new InputGridRootView(context);
        rootView.setContentGrid(grid);
        popupWindow = new FixedPopupWindow(rootView, inputView.getWidth(), inputView.getHeight());
        popupManager.showAsDropDown(popupWindow, 35, 0, -inputView.getHeight(), this);
    }

    /** Closes the window and gives the layout area back. */
    public void release() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
        emoticonTheme.release();
    }

    @Override
    public void onDismiss() {
        popupWindow = null;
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

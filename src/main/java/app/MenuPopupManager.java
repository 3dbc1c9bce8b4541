/*
 * Owns the phrase menu popup for the keyboard. setup stores the collaborators,
 * notifyInputViewChanged supplies the view the popup anchors to, and show or showMenu builds a
 * fresh MenuPopupWindow each time and places it over the input grid. The manager registers itself
 * as the menu's dismiss and fullscreen listener. It repositions the popup on fullscreen changes
 * and drops its reference on dismissal. setup and notifyInputViewChanged must both run before the
 * first show, because showMenu dereferences the fields they set.
 */
package app;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.iflytek.common.util.display.WindowUtils;
import com.iflytek.inputmethod.common.view.popup.IPopupManager;
import com.iflytek.inputmethod.common.view.popup.IPopupWindow;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.input.view.IBezelLessManager;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.depend.notice.api.NoticeManager;
import com.iflytek.inputmethod.depend.themehelper.IThemeHelper;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.input.mode.InputMode;
import com.iflytek.inputmethod.input.process.OnKeyActionListener;
import com.iflytek.inputmethod.input.view.control.interfaces.DisplayCallback;

public class MenuPopupManager implements PopupWindow.OnDismissListener, NoticeMarker, FullscreenListener, IPopupWindow {
    private Context context;
    private IPopupManager popupManager;
    private MenuPopupWindow menuPopup = null;
    private InputViewParams viewParams = null;
    private InputData inputData = null;
    private ViewGroup inputViewGroup = null;
    /**
     * Scratch buffer that serves as the output array for the screen and window location lookups in
     * onFullscreenChanged.
     */
    private int[] location = new int[2];
    private InputMode inputMode = null;
    private ImeCoreService imeCoreService = null;
    private IBezelLessManager bezelLessManager = null;
    private OnKeyActionListener keyActionListener = null;
    private AssistProcessService assistService = null;
    private IThemeHelper themeHelper = null;
    private IImeShow imeShow = null;

    public MenuPopupManager(Context context, IPopupManager popupManager) {
        this.context = context;
        this.popupManager = popupManager;
    }

    public void setup(OnKeyActionListener onKeyActionListener, ImeCoreService imeCoreService, InputViewParams inputViewParams, InputData inputData, DisplayCallback displayCallback, InputMode inputMode, IThemeHelper themeHelper, AssistProcessService assistProcessService, IImeShow imeShow, IBezelLessManager bezelLessManager) {
        this.inputData = inputData;
        this.assistService = assistProcessService;
        this.viewParams = inputViewParams;
        this.inputMode = inputMode;
        this.imeCoreService = imeCoreService;
        this.imeShow = imeShow;
        this.bezelLessManager = bezelLessManager;
        this.keyActionListener = onKeyActionListener;
        this.themeHelper = themeHelper;
    }

    public void showMenu(boolean isSeparateRight) {
        NoticeManager noticeManager = this.assistService.getNoticeManager();
        boolean needSuperscript = false;
        // The superscript flag passed to the menu is 1 only when a notice manager exists and
        // reports that notice 1014 needs a superscript; otherwise it is 0.
        if (noticeManager != null && noticeManager.isNoticeNeedSuperScript(1014)) {
            needSuperscript = true;
        }
        this.menuPopup = new MenuPopupWindow(this.context, needSuperscript ? 1 : 0, this.keyActionListener, this.imeCoreService, this.viewParams, this.inputMode, this.inputData, this.themeHelper, this.assistService, this.imeShow, this.bezelLessManager);
        this.menuPopup.setMenuDismissListener(this);
        this.menuPopup.setFullscreenListener(this);
        int[] gridLocation = new int[2];
        // The anchor is the grid root chosen by the separate-keyboard state and side; its window
        // position becomes the popup's origin.
        SeparateUtils.getInputGridRoot(this.inputViewGroup, this.viewParams.isSeparateKeyboard(), isSeparateRight).getLocationInWindow(gridLocation);
        int yOffset = 0;
        int smartLineContainerHeight = this.viewParams != null ? this.viewParams.getSmartLineContainerHeight() : 0;
        if (this.viewParams != null) {
            // A popup view height of 300 and a smart line height of 100 place the popup 200 px
            // below the grid's top.
            yOffset = this.viewParams.getPopupViewHeight() - smartLineContainerHeight;
        }
        // The popup covers the smart line plus the display container grid, so 100 + 700 gives a
        // height of 800.
        int height = smartLineContainerHeight + this.viewParams.getDisplayContainerGrid().getHeight();
        PopupWindow popupWindow = this.menuPopup.getPopupWindow();
        popupWindow.setHeight(height);
        if (DeviceCapability.isCompactLayout()) {
            popupWindow.setWidth(this.viewParams.getDisplayWidth());
        }
        this.menuPopup.getContentView().setSeparateEnable(this.inputMode.isSeparateKeyboard(), isSeparateRight, SeparateUtils.getMarginSmall(this.context));
        // Placed at the grid's window position shifted down by yOffset, with top-left gravity;
        // this manager is passed as the final argument.
        this.popupManager.showAtLocation(this.inputViewGroup, this.menuPopup.getPopupWindow(), 10, Gravity.TOP | Gravity.LEFT, gridLocation[0], gridLocation[1] + yOffset, this);
    }

    public void dismissMenu() {
        if (this.menuPopup != null) {
            // dismiss saves the menu's groups before it closes the window.
            this.menuPopup.dismiss();
        }
        // Cleared so that onFullscreenChanged ignores events once the menu is gone and the next
        // showMenu builds a new one.
        this.menuPopup = null;
    }

    @Override
    public void onDismiss() {
        // Any dismissal goes through dismissMenu, so the reference is always cleared.
        dismissMenu();
    }

    @Override
    public void notifyInputViewChanged(ViewGroup viewGroup) {
        this.inputViewGroup = viewGroup;
    }

    @Override
    public void onFullscreenChanged(boolean fullscreen) {
        if (this.menuPopup == null) {
            return;
        }
        if (fullscreen) {
            this.inputViewGroup.getLocationOnScreen(this.location);
            // Fullscreen branch: an input view at screen y 1000 with a display height of 800 gives
            // 1800. A 60 px status bar leaves 1740, which becomes the popup height, and the y
            // offset passed below is -(1740 - 800) = -940.
            int height = this.location[1] + this.viewParams.getDisplayHeight();
            int statusBarHeight = height - WindowUtils.getStatusBarHeight(this.context);
            WindowUtils.getWindowLocation(this.inputViewGroup, this.location, Gravity.TOP | Gravity.LEFT, 0, -(statusBarHeight - this.viewParams.getDisplayHeight()));
            this.menuPopup.getPopupWindow().update(this.location[0], this.location[1], this.viewParams.getDisplayWidth(), statusBarHeight);
            return;
        }
        // Leaving fullscreen restores the input view's size, shifted horizontally by the menu
        // offset.
        WindowUtils.getWindowLocation(this.inputViewGroup, this.location, Gravity.TOP | Gravity.LEFT, this.viewParams.getMenuOffsetX(), 0);
        this.menuPopup.getPopupWindow().update(this.location[0], this.location[1], this.viewParams.getInputWidth(), this.viewParams.getInputHeight());
    }

    @Override
    public void show(int type, boolean isSeparateRight) {
        showMenu(isSeparateRight);
    }

    @Override
    public void notifyInputDataChanged(long type, Object data) {
    }

    @Override
    public void setNightMode(boolean nightMode) {
    }
}

/*
 * Builds a borderless, unanimated popup around a UserPhraseMenuView whose groups are saved
 * whenever the popup is closed through this class. The constructor first asks the subclass to
 * create contentView through initContentView. It then sizes the window from the input view
 * parameters and attaches that view, so initContentView must leave contentView non-null. Callers
 * such as MenuPopupManager may resize the window after construction.
 */
package app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.PopupWindow;

import com.iflytek.common.util.display.WindowUtils;
import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.inputmethod.common.view.window.FixedPopupWindow;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.input.view.IBezelLessManager;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.depend.themehelper.IThemeHelper;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.input.mode.InputMode;

public abstract class BasePopupWindow implements PopupWindow.OnDismissListener {
    protected UserPhraseMenuView contentView;
    protected PopupWindow popupWindow;

    protected abstract void initContentView(Context context, int superscriptFlag, ImeCoreService imeCoreService, InputViewParams inputViewParams, InputMode inputMode, InputData inputData, IThemeHelper iThemeHelper, AssistProcessService assistProcessService, IImeShow iImeShow);

    public UserPhraseMenuView getContentView() {
        return this.contentView;
    }

    public PopupWindow getPopupWindow() {
        return this.popupWindow;
    }

    public void setMenuDismissListener(NoticeMarker noticeMarker) {
        this.contentView.setMenuDismissListener(noticeMarker);
    }

    @Override
    public void onDismiss() {
        this.contentView.saveGroups();
    }

    public void dismiss() {
        this.contentView.saveGroups();
        this.popupWindow.dismiss();
    }

    public BasePopupWindow(Context context, int superscriptFlag, ImeCoreService imeCoreService, InputViewParams inputViewParams, InputMode inputMode, InputData inputData, IThemeHelper iThemeHelper, AssistProcessService assistProcessService, IImeShow iImeShow, IBezelLessManager iBezelLessManager) {
        // Must run before setContentView below, which attaches the view this call creates.
        initContentView(context, superscriptFlag, imeCoreService, inputViewParams, inputMode, inputData, iThemeHelper, assistProcessService, iImeShow);
        this.popupWindow = new FixedPopupWindow(context);
        // Compact layouts and ordinary ones use the full display width; only a landscape
        // bezel-less screen scales it, so 1080 × 0.9 gives 972 after the int cast truncates.
        if (DeviceCapability.isCompactLayout()) {
            this.popupWindow.setWidth(inputViewParams.getDisplayWidth());
        } else if (iBezelLessManager.isLandscapeBezelLess()) {
            this.popupWindow.setWidth((int) (inputViewParams.getDisplayWidth() * iBezelLessManager.getLandscapeScaleX()));
        } else {
            this.popupWindow.setWidth(inputViewParams.getDisplayWidth());
        }
        // Full display height here; MenuPopupManager.showMenu replaces it with the smart line
        // height plus the grid height.
        this.popupWindow.setHeight(inputViewParams.getDisplayHeight());
        // The popup does not interact with the input method window.
        this.popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setContentView(this.contentView);
        // With clipping off, the window may extend past the screen edges when it is placed at an
        // offset.
        this.popupWindow.setClippingEnabled(false);
        // Style 0 turns off the show and hide animations.
        this.popupWindow.setAnimationStyle(0);
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Window attributes are adapted to the package of the app being edited, taken from its
        // editor info.
        WindowUtils.adaptWindowAttribute(this.popupWindow, PackageUtils.getAppPackageName(imeCoreService.getEditorInfo()));
    }
}

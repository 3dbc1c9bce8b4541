/*
 * Builds and owns the floating clipboard window. The constructor creates a committer, asks
 * ClipBoardImpl for the content view with a ClipboardViewCallback pointing back to this popup, and
 * sets up a non-focusable, outside-touchable PopupWindow of the given height. Callers use the
 * getters to adjust and show the window. release closes the window and frees the committer.
 */
package app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.PopupWindow;

import com.iflytek.common.util.display.WindowUtils;
import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.inputmethod.common.util.RejectForceDarkUtil;
import com.iflytek.inputmethod.common.view.window.CommonPopupFrameLayout;
import com.iflytek.inputmethod.common.view.window.FixedPopupWindow;
import com.iflytek.inputmethod.depend.input.view.IBezelLessManager;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.depend.themehelper.IThemeHelper;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.manager.ImeCoreService;

/**
 * 展示粘贴板的候选界面
 */
public class ClipboardPopup
{

    protected PopupWindow popupWindow;
    protected CommonPopupFrameLayout contentView;
    ClipboardCommitter committer;

    public ClipboardPopup(Context context,
            ImeCoreService service,
            InputViewParams params, InputData inputData,
            IImeShow imeShow, ClipBoardImpl contentFactory,
            IBezelLessManager bezelLessManager,
            int height, int menuViewOffsetLeft, int menuViewOffsetTop,
            IThemeHelper themeHelper)
    {
        // The committer is assigned before the callback is created, because the callback commits
        // through owner.committer.
        this.committer = new ClipboardCommitter(context, imeShow);
        // The factory must return a ClipBoardMenuView, or the cast below throws
        // ClassCastException.
        this.contentView = contentFactory.createClipView(
                new ClipboardViewCallback(this, service, params, height, imeShow,context),
                height, menuViewOffsetLeft, menuViewOffsetTop);
        ((ClipBoardMenuView)this.contentView).setThemeHelper(themeHelper);
        popupWindow = new FixedPopupWindow(context);

        // In landscape bezel-less mode the width is the display width scaled by the manager's
        // factor; for example, 0.9 times 1080 gives 972.
        if (bezelLessManager.isLandscapeBezelLess()) {//横屏无边框
            popupWindow.setWidth((int) (bezelLessManager.getLandscapeScaleX() * params.getDisplayWidth()));
        } else {
            popupWindow.setWidth(params.getDisplayWidth());
        }
        // The window is not focusable and uses INPUT_METHOD_NOT_NEEDED, so it never requests input
        // focus or an input method of its own.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(this.contentView);
        popupWindow.setHeight(height);
        popupWindow.setClippingEnabled(false);
        popupWindow.setAnimationStyle(0);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowUtils.adaptWindowAttribute(popupWindow,
                PackageUtils.getAppPackageName(service.getEditorInfo()));
        RejectForceDarkUtil.rejectForceDark(contentView);
    }

    public PopupWindow getPopupWindow()
    {
        return popupWindow;
    }

    public CommonPopupFrameLayout getContentView()
    {
        return this.contentView;
    }

    public void release()
    {
        // Closes the menu view's long-press popup first, then the window, and finally the
        // committer.
        if (contentView != null && contentView instanceof ClipBoardMenuView) {
            ((ClipBoardMenuView) contentView).dismissLongPressPopup();
        }

        popupWindow.dismiss();
        if (this.committer != null) {
            this.committer.release();
        }
    }

}

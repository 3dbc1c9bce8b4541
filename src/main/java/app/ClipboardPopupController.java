/*
 * Shows the clipboard popup over the keyboard on request and tears it down on dismissal.
 * Dependencies arrive in init and the keyboard root view arrives in notifyInputViewChanged; both
 * must happen before show. show calls showPopup, which measures the input grid, builds a fresh
 * ClipboardPopup and hands its window to the popup manager. onDismiss releases the current popup
 * and clears the reference, so each show works on a new instance.
 */
package app;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.iflytek.inputmethod.common.view.popup.IPopupManager;
import com.iflytek.inputmethod.common.view.popup.IPopupWindow;
import com.iflytek.inputmethod.depend.input.view.IBezelLessManager;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.depend.themehelper.IThemeHelper;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.manager.ImeCoreService;

public class ClipboardPopupController implements PopupWindow.OnDismissListener, NoticeMarker, IPopupWindow
{
    private InputData inputData;
    private InputViewParams params;
    private ImeCoreService service;
    private IImeShow imeShow;
    private ClipBoardImpl contentFactory;
    private IBezelLessManager bezelLessManager;
    private ClipboardPopup popupHolder;
    private Context context;
    /** 弹出窗口管理器 */
    private IPopupManager popupManager;
    /**
     * Set by notifyInputViewChanged; used to locate the input grid and as the anchor in landscape
     * bezel-less mode.
     */
    private View inputView;
    private IThemeHelper themeHelper;

    /**
     * 构造函数
     */
    public ClipboardPopupController(Context context, IPopupManager popupManager)
    {
        super();
        this.context = context;
        this.popupManager=popupManager;
    }

    public void init(ImeCoreService service,
            InputViewParams params, InputData inputData,
            IImeShow imeShow,
            ClipBoardImpl contentFactory,
            IBezelLessManager bezelLessManager,
            IThemeHelper themeHelper)
    {
        this.inputData = inputData;
        this.params = params;
        this.service = service;
        this.imeShow = imeShow;
        this.contentFactory = contentFactory;
        this.bezelLessManager = bezelLessManager;
        this.themeHelper = themeHelper;
    }

    public void showPopup(boolean isSeparateRight)
    {
        int[] location = new int[2];
        // The window position of the input grid root, left or right half when split, becomes the
        // popup's left and top origin.
        SeparateUtils.getInputGridRoot(inputView, params.isSeparateKeyboard(), isSeparateRight)
                .getLocationInWindow(location);
        int menuViewOffsetTop = 0;
        int popupHeight = 0;
        // Height is the smart line height plus the display grid height, and top starts at popup
        // view height minus smart line height. For example, a smart line of 120, popup view of
        // 200, grid of 600 and grid y of 900 give height 720 and top 80 + 900 = 980.
        if (params != null) {
            popupHeight = params.getSmartLineContainerHeight();
            menuViewOffsetTop = params.getPopupViewHeight() - popupHeight;
        }
        popupHeight += params.getDisplayContainerGrid().getHeight();
        int menuViewOffsetLeft = location[0];
        menuViewOffsetTop += location[1];

        popupHolder = new ClipboardPopup(context, service,
                params, inputData,
                imeShow, contentFactory,
                bezelLessManager,
                popupHeight, menuViewOffsetLeft, menuViewOffsetTop, themeHelper);
        PopupWindow popupWindow = popupHolder.getPopupWindow();
        // Height is set again on the window; on devices that fill the display width, the full
        // width replaces the bezel-less scaled width set by ClipboardPopup.
        popupWindow.setHeight(popupHeight);
        if (DeviceCapability.shouldFillDisplayWidth()) {
            popupWindow.setWidth(params.getDisplayWidth());
        }

        if(popupHolder.getContentView() instanceof ClipBoardMenuView)
        {
            ((ClipBoardMenuView)popupHolder.getContentView()).setIsSeparateRight(isSeparateRight);
        }

        (popupHolder.getContentView())
                .setSeparateEnable(params.isSeparateKeyboard(), isSeparateRight,
                        SeparateUtils.getMarginSmall(context));

        // In bezel-less landscape, inputView is also passed to the manager; both calls use
        // left/top gravity with the computed offsets and hand over this controller.
        if (bezelLessManager.isLandscapeBezelLess()) {
            //横屏无边框
            popupManager.showAtLocation(inputView, popupWindow, Gravity.LEFT | Gravity.TOP, 
                    menuViewOffsetLeft, menuViewOffsetTop,this);
        } else {
            popupManager.showAtLocation(popupWindow, Gravity.LEFT | Gravity.TOP, 
                    menuViewOffsetLeft, menuViewOffsetTop,this);
        }
    }

    @Override
    public void notifyInputDataChanged(long type, Object data)
    {
    }

    @Override
    public void onDismiss()
    {
        // Releasing dismisses the window and frees its committer; the reference is dropped so a
        // later show builds a new popup.
        if (popupHolder != null) {
            popupHolder.release();
        }
        popupHolder = null;

    }

    @Override
    public void setNightMode(boolean isNightMode)
    {
    }

    @Override
    public void notifyInputViewChanged(ViewGroup layout)
    {
        this.inputView = layout;
    }

    @Override
    public void show(int type, boolean isSeparateRight)
    {
        showPopup(isSeparateRight);         
    }
}

package app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.iflytek.common.util.display.WindowUtils;
import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.common.view.popup.IPopupManager;
import com.iflytek.inputmethod.depend.guide.IGuideManager;
import com.iflytek.inputmethod.depend.guide.IGuideViewCreator;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.process.KeyActionProcessor;

/**
 * Base of the guide views shown in a popup window over the keyboard. A subclass builds the content
 * ({@link #createView}), sizes the window ({@link #adjustWindow}), names its guide type
 * ({@link #provideGuideType}) and may choose where it shows ({@link #getLocation}); a click on the
 * content closes the guide unless the subclass handles it.
 */
public abstract class GuideViewBase implements IGuideViewCreator, View.OnClickListener {

    protected final IGuideManager guideManager;
    protected final Context context;
    /** The same context, under the name the Kotlin guides read. */
    protected final Context mContext;
    protected final LayoutInflater inflater;
    protected InputViewParams host;
    protected InputData inputData;
    protected final KeyActionProcessor keyActionProcessor;
    protected View contentView;
    private PopupWindow popupWindow;

    public GuideViewBase(IGuideManager guideManager) {
        this.guideManager = guideManager;
        this.context = FIGI.getBundleContext().getBundleAppContext(this);
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.host = (InputViewParams) FIGI.getBundleContext().getServiceSync(InputViewParams.class.getName());
        this.inputData = (InputData) FIGI.getBundleContext().getServiceSync(InputData.class.getName());
        this.keyActionProcessor = (KeyActionProcessor) FIGI.getBundleContext()
                .getServiceSync(KeyActionProcessor.class.getName());
    }

    /** The guide's content; by default the one {@link #createContentView} builds. */
    protected View createView() {
        return createContentView();
    }

    protected View createContentView() {
        return null;
    }

    /** The content for a show that carries extra data; by default the plain content. */
    protected View createViewWithBundle(Bundle bundle) {
        return createView();
    }

    /** The guide's type; by default its {@link #getGuideId}. */
    protected int provideGuideType() {
        return getGuideId();
    }

    protected int getGuideId() {
        return 0;
    }

    protected void adjustWindow(PopupWindow popupWindow) {
        configurePopup(popupWindow);
    }

    /** Fits the window to its content, with a clear background and no focus. */
    protected void configurePopup(PopupWindow popupWindow) {
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
    }

    protected void adjustWindowSize(PopupWindow popupWindow, Bundle bundle) {
        adjustWindow(popupWindow);
    }

    /** An auto-dismissed guide closes on a touch outside it. */
    protected boolean isAutoDismiss() {
        return true;
    }

    /** The window's position: by default the top left of the input view. */
    protected int[] getLocation() {
        return getDefaultLocation();
    }

    protected final int[] getDefaultLocation() {
        int[] location = new int[2];
        View inputView = host != null ? host.getInputView() : null;
        if (inputView != null) {
            WindowUtils.getWindowLocation(inputView, location, Gravity.LEFT | Gravity.TOP, 0, 0);
        }
        return location;
    }

    @Override
    public int getGuideType() {
        return provideGuideType();
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public boolean handleShowGuide(IGuideManager guideManager, Bundle bundle) {
        View view = createViewWithBundle(bundle);
        if (view == null) {
            return false;
        }
        contentView = view;
        PopupWindow window = new PopupWindow(context);
        window.setContentView(view);
        adjustWindowSize(window, bundle);
        window.setOutsideTouchable(isAutoDismiss());
        window.setOnDismissListener(() -> {
            onDismiss();
            guideManager.dismiss(getGuideType());
        });
        popupWindow = window;
        IPopupManager popupManager = (IPopupManager) FIGI.getBundleContext().getServiceSync(IPopupManager.class.getName());
        return show(guideManager, host, popupManager, window, bundle);
    }

    public boolean show(IGuideManager guideManager, InputViewParams inputViewParams, IPopupManager popupManager,
                        PopupWindow popupWindow, Bundle bundle) {
        return showPopup(guideManager, inputViewParams, popupManager, popupWindow, bundle);
    }

    /** Shows the window through the popup manager at {@link #getLocation}. */
    protected boolean showPopup(IGuideManager guideManager, InputViewParams inputViewParams,
                                IPopupManager popupManager, PopupWindow popupWindow, Bundle bundle) {
        if (popupManager == null) {
            return showGuide(guideManager, popupWindow, bundle);
        }
        int[] location = getLocation();
        return popupManager.showAtLocation(popupWindow, Gravity.LEFT | Gravity.TOP, location[0], location[1]);
    }

    /** Shows the window over the input view itself, without the popup manager. */
    protected boolean showGuide(IGuideManager guideManager, PopupWindow popupWindow, Bundle bundle) {
        View inputView = host != null ? host.getInputView() : null;
        if (inputView == null || inputView.getWindowToken() == null) {
            return false;
        }
        int[] location = getLocation();
        popupWindow.showAtLocation(inputView, Gravity.LEFT | Gravity.TOP, location[0], location[1]);
        return true;
    }

    /** Called once the guide's window has closed, before the guide manager is told. */
    protected void onDismiss() {
        onHide();
    }

    protected void onHide() {
    }

    /** Where the input view stands in its window: {x, y}, zero while it is not laid out. */
    protected int[] getOffsets() {
        return getDefaultLocation();
    }

    @Override
    public void dismiss() {
        PopupWindow window = popupWindow;
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }
}

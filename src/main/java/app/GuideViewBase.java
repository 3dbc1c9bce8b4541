package app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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

    static final String TAG = "GuideViewBase";

    /** The message that closes a shown guide when it comes due. */
    private static final int MSG_HIDE = 3;

    protected final IGuideManager guideManager;
    /** The same guide manager, under the name some guides read. */
    protected final IGuideManager mGuideManager;
    protected final Context context;
    /** The same context, under the name the Kotlin guides read. */
    protected final Context mContext;
    protected final LayoutInflater inflater;
    protected InputViewParams host;
    /** The same input view, under the names the guides read. */
    protected InputViewParams container;
    protected InputViewParams mInputViewParams;
    protected InputViewParams inputViewParams;
    protected InputData inputData;
    protected final KeyActionProcessor keyActionProcessor;
    protected final KeyActionProcessor mKeyActionManager;
    protected View contentView;
    /** The content as the guides that build it themselves name it. */
    protected View rootView;
    private PopupWindow window;
    /** The popup manager of the show under way; null shows over the input view itself. */
    private IPopupManager popupManager;
    /** Runs the guide's timed messages; a due message 3 closes the guide. */
    protected final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_HIDE) {
                dismiss();
                return true;
            }
            return false;
        }
    });
    protected final Handler mHandler = handler;

    public GuideViewBase(IGuideManager guideManager) {
        this.guideManager = guideManager;
        this.mGuideManager = guideManager;
        this.context = FIGI.getBundleContext().getBundleAppContext(this);
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.host = (InputViewParams) FIGI.getBundleContext().getServiceSync(InputViewParams.class.getName());
        this.container = host;
        this.mInputViewParams = host;
        this.inputViewParams = host;
        this.inputData = (InputData) FIGI.getBundleContext().getServiceSync(InputData.class.getName());
        this.keyActionProcessor = (KeyActionProcessor) FIGI.getBundleContext()
                .getServiceSync(KeyActionProcessor.class.getName());
        this.mKeyActionManager = keyActionProcessor;
    }

    /** The window the guide shows in, once it has been built. */
    public PopupWindow getPopupWindow() {
        return window;
    }

    /** The content the guide shows, under the names the guides read. */
    protected View getView() {
        return contentView;
    }

    protected View getMContentView() {
        return contentView;
    }

    /** The guide's content; by default the one {@link #createContentView} builds. */
    protected View createView() {
        return createContentView();
    }

    protected View createContentView() {
        return buildView();
    }

    protected View buildView() {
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
        return getViewType();
    }

    protected int getViewType() {
        return getType();
    }

    protected int getType() {
        return 0;
    }

    protected void adjustWindow(PopupWindow popupWindow) {
        configurePopupWindow(popupWindow);
    }

    protected void configurePopupWindow(PopupWindow popupWindow) {
        prepareWindow(popupWindow);
    }

    protected void prepareWindow(PopupWindow popupWindow) {
        setupPopupWindow(popupWindow);
    }

    protected void setupPopupWindow(PopupWindow popupWindow) {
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
        return isSkippable();
    }

    /** A guide that may be skipped closes on a touch outside it; one that may not waits for its buttons. */
    protected boolean isSkippable() {
        return true;
    }

    /** The window's position: by default the top left of the input view. */
    protected int[] getLocation() {
        return getDefaultLocation();
    }

    /** Where the input view stands in its window, under the names the guides read: a new array each time. */
    protected int[] getBaseLocation() {
        return getDefaultLocation();
    }

    protected int[] getAnchorLocation() {
        return getDefaultLocation();
    }

    protected int[] getInputViewLocation() {
        return getDefaultLocation();
    }

    protected int[] getPopupLocation() {
        return getDefaultLocation();
    }

    protected int[] getBasePosition() {
        return getDefaultLocation();
    }

    protected int[] basePosition() {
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
        if (!view.hasOnClickListeners()) {
            view.setOnClickListener(this);
        }
        PopupWindow window = new PopupWindow(context);
        window.setContentView(view);
        this.window = window;
        adjustWindowSize(window, bundle);
        window.setOutsideTouchable(isAutoDismiss());
        window.setOnDismissListener(() -> {
            onDismiss();
            guideManager.dismiss(getGuideType());
        });
        IPopupManager popupManager = (IPopupManager) FIGI.getBundleContext().getServiceSync(IPopupManager.class.getName());
        return show(guideManager, host, popupManager, window, bundle);
    }

    public boolean show(IGuideManager guideManager, InputViewParams inputViewParams, IPopupManager popupManager,
                        PopupWindow popupWindow, Bundle bundle) {
        return showPopup(guideManager, inputViewParams, popupManager, popupWindow, bundle);
    }

    protected boolean showPopup(IGuideManager guideManager, InputViewParams inputViewParams,
                                IPopupManager popupManager, PopupWindow popupWindow, Bundle bundle) {
        return showGuide(guideManager, inputViewParams, popupManager, popupWindow, bundle);
    }

    /** Shows the window through the popup manager, if there is one, by {@link #showGuide(IGuideManager, PopupWindow, Bundle)}. */
    protected boolean showGuide(IGuideManager guideManager, InputViewParams inputViewParams,
                                IPopupManager popupManager, PopupWindow popupWindow, Bundle bundle) {
        this.popupManager = popupManager;
        return showGuide(guideManager, popupWindow, bundle);
    }

    /**
     * Shows the window at {@link #getLocation}: through the popup manager when there is one, else
     * over the input view itself. A guide that checks its own conditions before a show does so here.
     */
    protected boolean showGuide(IGuideManager guideManager, PopupWindow popupWindow, Bundle bundle) {
        if (popupManager != null) {
            int[] location = getLocation();
            return popupManager.showAtLocation(popupWindow, Gravity.LEFT | Gravity.TOP, location[0], location[1]);
        }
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
        onHidden();
    }

    protected void onHidden() {
        hideGuide();
    }

    /** Hides the guide; called again once its window has closed, when there is nothing left to close. */
    protected void hideGuide() {
        dismissGuide();
    }

    /** Where the input view stands in its window: {x, y}, zero while it is not laid out. */
    protected int[] getOffsets() {
        return getDefaultLocation();
    }

    @Override
    public void dismiss() {
        dismissGuide();
    }

    /** Closes the guide's window if it shows. */
    protected void dismissGuide() {
        PopupWindow window = this.window;
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }
}

/*
 * Carries out the input method's requests to show things. Dialogs and popups are fetched from the
 * popup manager on each call and fail softly when it is absent. Toasts and activities use the
 * service as context once init has run, and the application context before that. Starting an
 * activity first hides the keyboard. A popup sized to the keyboard sends its touches through a
 * gesture detector to Callbacks, so a swipe on it acts like a swipe on the keyboard.
 */
package app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.common.view.dialog.DialogUtils;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.common.view.popup.IPopupManager;
import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher;
import com.iflytek.inputmethod.input.data.InputDataManager;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.input.mode.InputModeManager;
import com.iflytek.inputmethod.share.IShareListener;
import com.iflytek.libdynamicpermission.external.RequestPermissionHelper;

/**
 * The input method's showing service: dialogs and popups go through the popup manager, which
 * closes them as the keyboard hides; activities start in a new task. A popup laid over the whole
 * keyboard hands its swipes back to the input method, which treats them like swipes on the
 * keyboard.
 */
public class ImeShowImpl implements IImeShow {

    /**
     * What the showing service needs of the input method: the swipes on a keyboard-sized popup,
     * and the mark that the user picked an input method from the system switcher this session.
     */
    public interface Callbacks {

        /**
         * The return value decides whether the popup consumes the touch, through the touch
         * interceptor.
         */
        boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

        boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        boolean onDown(MotionEvent e);

        /**
         * Called with true right after the system input method picker is requested.
         */
        void setSessionFlag(boolean flag);
    }

    private final Callbacks callbacks;
    private final BundleContext bundleContext;
    /**
     * Null until init runs; context() then falls back to the application context, and inputView()
     * returns null.
     */
    private InputMethodService service;
    private InputViewParams inputViewParams;
    /**
     * Null until init runs; the launch methods then skip hiding the keyboard but still start the
     * activity.
     */
    private ImeCoreService imeCore;
    private InputModeManager inputModeManager;
    private InputDataManager inputDataManager;

    public ImeShowImpl(Callbacks callbacks, BundleContext bundleContext) {
        this.callbacks = callbacks;
        this.bundleContext = bundleContext;
    }

    public void init(InputMethodService service, InputViewParams inputViewParams, ImeCoreService imeCore) {
        this.service = service;
        this.inputViewParams = inputViewParams;
        this.imeCore = imeCore;
    }

    public void setInputModeManager(InputModeManager inputModeManager) {
        this.inputModeManager = inputModeManager;
    }

    public void setInputDataManager(InputDataManager inputDataManager) {
        this.inputDataManager = inputDataManager;
    }

    /**
     * Looked up on every call rather than cached; each caller treats null as failure (false) or as
     * a no-op.
     */
    private IPopupManager popupManager() {
        return (IPopupManager) bundleContext.getServiceSync(IPopupManager.class.getName());
    }

    private View inputView() {
        return inputViewParams != null ? inputViewParams.getInputView() : null;
    }

    private Context context() {
        return service != null ? service : bundleContext.getApplicationContext();
    }

    @Override
    public boolean showDialog(Dialog dialog) {
        return showDialog(dialog, true);
    }

    /**
     * The popup manager shows the dialog over the shown keyboard and closes it when the keyboard
     * hides; without a shown keyboard it is not shown.
     */
    @Override
    public boolean showDialog(Dialog dialog, boolean dismissPopup) {
        IPopupManager popups = popupManager();
        // A missing popup manager short-circuits to false, so callers cannot tell that case apart
        // from a refused dialog.
        return popups != null && popups.showDialog(dialog, dismissPopup);
    }

    @Override
    public boolean showDialogNotDismissPopWindow(Dialog dialog) {
        return showDialog(dialog, false);
    }

    @Override
    public boolean isDialogShowing() {
        IPopupManager popups = popupManager();
        return popups != null && popups.isDialogShowing();
    }

    @Override
    public boolean isPopShowing() {
        IPopupManager popups = popupManager();
        return popups != null && popups.isWindowShowing();
    }

    @Override
    public boolean showPopup(int popupType, int from) {
        return showPopup(popupType, from, null);
    }

    @Override
    public boolean showPopup(int popupType, int from, Bundle extra) {
        IPopupManager popups = popupManager();
        if (popups == null) {
            return false;
        }
        // A null extra selects the overload that takes no bundle.
        return extra != null ? popups.showPopupWindow(popupType, extra) : popups.showPopupWindow(popupType);
    }

    @Override
    public void dismissPopup(int popupType, int from) {
        IPopupManager popups = popupManager();
        if (popups != null) {
            popups.dismissPopupWindow(popupType);
        }
    }

    /**
     * The popup covers the keyboard; swipes on it reach the input method as keyboard swipes.
     */
    @Override
    public PopupWindow showInputViewSizeEqualPopup(View contentView, boolean focusable,
                                                   PopupWindow.OnDismissListener dismissListener) {
        View view = inputView();
        // The popup needs an attached input view to anchor to; without a window token,
        // showAtLocation would fail, so null is returned instead.
        if (view == null || view.getWindowToken() == null || contentView == null) {
            return null;
        }
        // The size copies the input view, falling back before layout. For example, a 1080x700 view
        // gives a 1080x700 popup, while a 0x0 view gives MATCH_PARENT by WRAP_CONTENT.
        PopupWindow popup = new PopupWindow(contentView, view.getWidth() > 0 ? view.getWidth()
                : ViewGroup.LayoutParams.MATCH_PARENT, view.getHeight() > 0 ? view.getHeight()
                : ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
        popup.setOnDismissListener(dismissListener);
        // Only down, fling and scroll are forwarded; the other gestures keep the
        // SimpleOnGestureListener defaults.
        final GestureDetector detector = new GestureDetector(contentView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        return callbacks.onDown(e);
                    }

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                        return callbacks.onFling(e1, e2, vx, vy);
                    }

                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                        return callbacks.onScroll(e1, e2, dx, dy);
                    }
                });
        // The interceptor returns the detector's result. A touch that the callbacks claim is
        // consumed before the content view sees it; an unclaimed touch reaches the content.
        popup.setTouchInterceptor((v, event) -> detector.onTouchEvent(event));
        // Placed at the bottom-start corner with no offset, so it lies over the keyboard area.
        popup.showAtLocation(view, Gravity.BOTTOM | Gravity.START, 0, 0);
        return popup;
    }

    @Override
    public void showToastTip(int resId) {
        ToastUtils.show(context(), resId, false);
    }

    @Override
    public void showToastTip(String text) {
        ToastUtils.show(context(), text, false);
    }

    /** The keyboard is hidden first, since the activity takes the screen. */
    @Override
    public void launchActivity(Intent intent) {
        if (intent == null) {
            return;
        }
        // NEW_TASK is required because the context is a service or the application, not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (imeCore != null) {
            // Hides the keyboard before the activity takes the screen; skipped when init has not
            // run.
            imeCore.hideSoftWindow();
        }
        context().startActivity(intent);
    }

    @Override
    public void lanchSettings(Bundle extras, int launchCode) {
        // Same order as launchActivity: hide the keyboard, then start settings.
        if (imeCore != null) {
            imeCore.hideSoftWindow();
        }
        SettingLauncher.launch(context(), extras, launchCode);
    }

    /** Asks for the agreement the online features need; agreeing stores it. */
    @Override
    public void launchPrivacyDialog(Context context) {
        // Only the positive button stores the agreement. Cancel has no listener, so declining
        // leaves the setting as it was.
        Dialog dialog = DialogUtils.createAlertDialog(context, context.getString(R.string.auth_decl_title),
                context.getString(R.string.auth_decl_content_new), context.getString(android.R.string.ok),
                (d, which) -> AssistSettings.setPrivacyAuthorized(true),
                context.getString(android.R.string.cancel), null);
        // Goes through the popup manager, so the dialog closes with the keyboard and is not shown
        // without one.
        showDialog(dialog);
    }

    /** Picking from the system switcher is marked for this session. */
    @Override
    public void showSystemSwitcherDialog() {
        InputMethodManager imm = (InputMethodManager) context().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showInputMethodPicker();
            // The flag is set only when the InputMethodManager was found; it marks the request and
            // does not depend on what the user then picks.
            callbacks.setSessionFlag(true);
        }
    }

    @Override
    public void showLocationPermissionActivity(Context context) {
        RequestPermissionHelper.requestLocationPermissionDirectly(context, "ime", null);
    }

    /**
     * Shares through the system chooser: the text with its link, or the image link alone.
     */
    @Override
    public void showSharePopupWindow(Context context, String title, String text, String description,
                                     String imageUrl, String url, boolean shareImage, boolean onlyImage,
                                     IShareListener listener) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        StringBuilder body = new StringBuilder();
        // onlyImage drops the text, so the body holds the link alone.
        if (!onlyImage && text != null) {
            body.append(text);
        }
        // Either shareImage or onlyImage picks the image link; otherwise the page link is used.
        String link = shareImage || onlyImage ? imageUrl : url;
        if (link != null) {
            // A space is added only between two parts. Text "Hi" with link "L" gives "Hi L",
            // onlyImage with "L" gives "L", and a null text with a null link gives an empty body.
            if (body.length() > 0) {
                body.append(' ');
            }
            body.append(link);
        }
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, body.toString());
        // The title is used both as the share subject and as the chooser's heading.
        Intent chooser = Intent.createChooser(send, title);
        // Going through launchActivity adds NEW_TASK and hides the keyboard before the chooser
        // appears.
        launchActivity(chooser);
        if (listener != null) {
            // The listener hears the dismissal right after the chooser is started, not when the
            // user finishes or cancels sharing.
            listener.onDismissed();
        }
    }
}

/*
 * show fills an empty text from the smart decoder's composing display text, then dismisses instead
 * of showing when the text is still empty or the smart line layout is missing or not attached to a
 * window. The window and its text view are built on the first show and reused until release drops
 * them; dismiss only hides. Each show measures the text, then places the popup with showAsDropDown
 * or, when it is already up, moves it with update.
 */
package app;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.input.view.control.interfaces.DisplayCallback;
import com.iflytek.inputmethod.input.view.display.impl.SmartLineLayout;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

/**
 * A popup above the smart line that shows the whole composing text (or a given text) in the
 * line's text colour; a tap goes to the click handler.
 */
public class ComposingPopup {

    private final Context context;
    private final ImeCoreService imeService;
    private final DisplayCallback displayCallback;
    private final InputViewParams viewParams;
    private final ComposingViewManagerImpl manager;
    private final SmartDecode smartDecode;
    private final PopupActionHandler actionHandler;
    @Nullable
    private BxKbViewShowManager bxShowManager;
    @Nullable
    private PopupWindow window;
    @Nullable
    private TextView textView;
    @Nullable
    private String type;

    public ComposingPopup(Context context, ImeCoreService imeService, DisplayCallback displayCallback,
            InputViewParams viewParams, ComposingViewManagerImpl manager, SmartDecode smartDecode,
            PopupActionHandler actionHandler, @Nullable BxKbViewShowManager bxShowManager) {
        this.context = context;
        this.imeService = imeService;
        this.displayCallback = displayCallback;
        this.viewParams = viewParams;
        this.manager = manager;
        this.smartDecode = smartDecode;
        this.actionHandler = actionHandler;
        this.bxShowManager = bxShowManager;
    }

    /** Shows the text (the current composing text when it is empty) above the smart line. */
    public void show(@Nullable String text, String type, int textColor) {
        // With no smart decoder an empty text stays empty, and the popup closes.
        if (TextUtils.isEmpty(text) && smartDecode != null) {
            DecodeResult result = smartDecode.getSmartDecodeResult();
            text = result == null ? null : result.getComposingDisplayText();
        }
        SmartLineLayout anchor = manager.getSmartLineLayout();
        if (TextUtils.isEmpty(text) || anchor == null || anchor.getWindowToken() == null) {
            dismiss();
            return;
        }
        this.type = type;
        if (window == null) {
            textView = new TextView(context);
            textView.setOnClickListener(actionHandler);
            window = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setClippingEnabled(false);
        }
        textView.setTextColor(textColor);
        textView.setText(text);
        // measure(0, 0) asks the text view for its unconstrained size, which the offset below
        // needs.
        textView.measure(0, 0);
        // showAsDropDown places the popup below the anchor, so lifting it by the anchor's height
        // plus the text's height puts its bottom on the anchor's top: an anchor of 120 and text of
        // 48 give y = -168.
        int y = -anchor.getHeight() - textView.getMeasuredHeight();
        if (window.isShowing()) {
            window.update(anchor, 0, y, -1, -1);
        } else {
            window.showAsDropDown(anchor, 0, y, Gravity.START);
        }
    }

    public void dismiss() {
        // Only a showing window is dismissed; the window and text view are kept for the next show.
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }

    /** Closes the popup and drops its views; the next show builds them again. */
    public void release() {
        dismiss();
        window = null;
        textView = null;
        type = null;
    }

    public void setBxKbViewShowManager(@Nullable BxKbViewShowManager showManager) {
        this.bxShowManager = showManager;
    }
}

/*
 * Keeps a keyword and shows it in a full-width text strip anchored at the top-left corner of the
 * input view. The window and its text view are built lazily on the first show call that passes its
 * checks. After that, setKeyword updates the visible text at once. Dismiss and input view changes
 * hide the strip, and only a later show brings it back.
 */
package app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.inputmethod.common.view.popup.IPopupWindow;
import com.iflytek.inputmethod.common.view.window.FixedPopupWindow;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;

/**
 * The speech doutu popup over the top of the input view: it shows the spoken doutu keyword that
 * the picture search runs on.
 */
class DoutuPopup implements IPopupWindow {

    private final Context context;
    private final InputViewParams viewParams;
    /**
     * Null until the first show call that has a keyword and an attached anchor. keywordView is
     * created in the same step, so the two fields are either both null or both set.
     */
    private PopupWindow popupWindow;
    private TextView keywordView;
    private String keyword;

    DoutuPopup(Context context, InputViewParams viewParams) {
        this.context = context;
        this.viewParams = viewParams;
    }

    void setKeyword(String keyword) {
        this.keyword = keyword;
        if (keywordView != null) {
            keywordView.setText(keyword);
        }
    }

    boolean isPopupShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    @Override
    public void show(int location, boolean animation) {
        View anchor = viewParams == null ? null : viewParams.getInputView();
        // A null window token means the input view is not attached to a window, so the popup would
        // have nothing to show over. An empty or null keyword also shows nothing.
        if (TextUtils.isEmpty(keyword) || anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        if (popupWindow == null) {
            keywordView = new TextView(context);
            keywordView.setTextColor(Color.BLACK);
            keywordView.setBackgroundColor(0xFFF2F2F2);
            // Eight dp converted to pixels: for example, a density of 2.0 gives 16 px of padding
            // on each side.
            int pad = Math.round(8 * context.getResources().getDisplayMetrics().density);
            keywordView.setPadding(pad, pad, pad, pad);
            popupWindow = new FixedPopupWindow(keywordView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        keywordView.setText(keyword);
        // A show call while the popup is already visible only refreshes the text. The location
        // argument is the y offset passed to showAtLocation.
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.START, 0, location);
        }
    }

    void dismiss() {
        if (isPopupShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void notifyInputViewChanged(ViewGroup inputView) {
        // Any change of the input view hides the popup, and it stays hidden until show is called
        // again.
        dismiss();
    }

    @Override
    public void notifyInputDataChanged(long type, Object data) {
    }

    @Override
    public void setNightMode(boolean nightMode) {
    }
}

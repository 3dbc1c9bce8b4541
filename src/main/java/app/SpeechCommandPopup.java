/*
 * Shows the spoken command text in a one-line popup pinned to the top-start corner of the input
 * view, and hides it when the session finishes or the editor app changes. onCommandText builds the
 * TextView and popup on first use and reuses them afterwards; later calls only swap the text.
 * updateEditorInfo remembers the last package name and calls onFinish whenever the new one
 * differs. Nothing shows until the input view is attached to a window.
 */
package app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.inputmethod.common.view.window.FixedPopupWindow;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;

/**
 * SpeechKeyHandler's default speech command callback: a one-line popup over the top of the input
 * view that shows the command text while the session runs.
 */
class SpeechCommandPopup implements SpeechCallback {

    private final Context context;
    private final InputViewParams viewParams;
    private PopupWindow popup;
    private TextView textView;
    private String packageName;

    SpeechCommandPopup(Context context, InputViewParams viewParams) {
        this.context = context;
        this.viewParams = viewParams;
    }

    /** A new editor app ends what was shown for the last one. */
    void updateEditorInfo(EditorInfo info) {
        String name = info == null ? null : info.packageName;
        // TextUtils.equals treats two nulls as equal, so "a" then "a" keeps the popup while "a"
        // then "b", or null then "a", dismisses it.
        if (!TextUtils.equals(name, packageName)) {
            onFinish();
        }
        packageName = name;
    }

    @Override
    public void onCommandText(String text) {
        View anchor = viewParams == null ? null : viewParams.getInputView();
        // showAtLocation needs the anchor's window token, so text arriving before the input view
        // is attached is dropped.
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        if (popup == null) {
            textView = new TextView(context);
            textView.setTextColor(Color.WHITE);
            textView.setBackgroundColor(0xCC333333);
            // 8 dp in pixels: at density 2.0 the padding is 16 px on the sides and 8 px on top and
            // bottom.
            int pad = Math.round(8 * context.getResources().getDisplayMetrics().density);
            textView.setPadding(pad, pad / 2, pad, pad / 2);
            textView.setSingleLine(true);
            // Truncating at the start keeps the end of long text, the newest words, in view.
            textView.setEllipsize(TextUtils.TruncateAt.START);
            popup = new FixedPopupWindow(textView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Not touchable, so taps reach the keyboard beneath.
            popup.setTouchable(false);
        }
        textView.setText(text);
        if (!popup.isShowing()) {
            popup.showAtLocation(anchor, Gravity.TOP | Gravity.START, 0, 0);
        }
    }

    @Override
    public void onFinish() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }
}

/*
 * Each instance holds at most one tip. window and text are set only after showAtLocation succeeds,
 * so isShowing and onClick only ever see a tip that actually appeared. dismiss clears both, which
 * is why onClick copies the text before calling it.
 */
package app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.inputmethod.input.manager.ImeCoreService;

/**
 * A one-line tip over the top edge of the input view that offers the text last copied: a tap
 * commits it into the editor and closes the tip.
 */
class ClipTipPopup implements View.OnClickListener {

    private static final int MAX_SHOWN_CHARS = 30;

    private final ImeCoreService imeCoreService;
    private PopupWindow window;
    private String text;

    ClipTipPopup(ImeCoreService imeCoreService) {
        this.imeCoreService = imeCoreService;
    }

    /** Shows the text above the anchor; it does nothing without an attached anchor. */
    void show(View anchor, String text) {
        // Any earlier tip is closed first, even when the new one cannot be shown.
        dismiss();
        if (anchor == null || anchor.getWindowToken() == null || TextUtils.isEmpty(text)) {
            return;
        }
        Context context = anchor.getContext();
        TextView view = new TextView(context);
        // A 45-character clip shows its first 30 characters plus "…", but a tap commits the full
        // text.
        String shown = text.length() > MAX_SHOWN_CHARS ? text.substring(0, MAX_SHOWN_CHARS) + "…" : text;
        view.setText(shown);
        view.setSingleLine(true);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setTextColor(Color.WHITE);
        // The padding is 8 dp: at a density of 2 that is 16 px at the sides and 8 px at the top
        // and bottom.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setBackgroundColor(0xE0333333);
        view.setOnClickListener(this);
        // The view is measured before it is shown so its height is known when placing it above the
        // anchor.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setClippingEnabled(false);
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        try {
            // The tip's bottom edge sits on the anchor's top edge, for example an anchor at y 600
            // and a tip 40 px high give y 560. Clipping is off so the tip can extend above the
            // input window.
            popup.showAtLocation(anchor, Gravity.LEFT | Gravity.TOP, location[0] + padding, location[1] - view.getMeasuredHeight());
        } catch (RuntimeException e) {
            // the input window went away in between: nothing is offered
            return;
        }
        this.window = popup;
        this.text = text;
    }

    boolean isShowing() {
        return window != null && window.isShowing();
    }

    void dismiss() {
        if (window != null) {
            window.dismiss();
            window = null;
        }
        text = null;
    }

    @Override
    public void onClick(View v) {
        // The text is copied first because dismiss sets the field to null.
        String offered = text;
        dismiss();
        if (offered != null && imeCoreService != null) {
            imeCoreService.commitText(offered);
        }
    }
}

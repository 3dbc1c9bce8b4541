package app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.iflytek.inputmethod.common.view.window.FixedPopupWindow;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;

/**
 * The bar shown over the clipboard history on a long press of a clip: split into words, add to
 * phrases, delete and read aloud. A tap on one of them closes the bar and runs its listener.
 */
public class LongPressPopup {

    private final PopupWindow popupWindow;
    private final View contentView;
    private int displayWidth;
    private int maxWidth;

    public LongPressPopup(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.clipboard_long_press_popup, null);
        popupWindow = new FixedPopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * The screen width and the width of the clipboard panel that the bar is centred on.
     */
    public LongPressPopup updateInputInfo(int displayWidth, int maxWidth) {
        this.displayWidth = displayWidth;
        this.maxWidth = maxWidth;
        return this;
    }

    public LongPressPopup setClickListeners(View.OnClickListener separateWords, View.OnClickListener addPhrase,
            View.OnClickListener delete, View.OnClickListener read) {
        bind(R.id.clipboard_long_press_separate, separateWords);
        bind(R.id.clipboard_long_press_add_phrase, addPhrase);
        bind(R.id.clipboard_long_press_delete, delete);
        bind(R.id.clipboard_long_press_read, read);
        return this;
    }

    private void bind(int id, final View.OnClickListener listener) {
        contentView.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    /**
     * Shows the bar centred over the clipboard panel, whose top left corner is at (offsetX,
     * offsetY) in the input window; offsetX already places a split keyboard's right half, so
     * separateRight needs no shift of its own.
     */
    public void showPopup(View inputView, InputViewParams params, boolean separateRight, int offsetX, int offsetY) {
        if (inputView == null || inputView.getWindowToken() == null) {
            return;
        }
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();
        int panelWidth = maxWidth > 0 ? maxWidth : displayWidth;
        int x = offsetX + (panelWidth - width) / 2;
        if (displayWidth > 0) {
            x = Math.min(x, displayWidth - width);
        }
        x = Math.max(0, x);
        int y = offsetY + Math.max(0, (params.getInputHeight() - height) / 2);
        if (popupWindow.isShowing()) {
            popupWindow.update(x, y, -1, -1);
        } else {
            popupWindow.showAtLocation(inputView, Gravity.LEFT | Gravity.TOP, x, y);
        }
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}

package app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.inputmethod.common.view.window.FixedPopupWindow;

/**
 * A yes/no question shown over the keyboard as a popup window (a keyboard has no activity to
 * hold a dialog): a title, a message, and a cancel and a confirm button.
 */
public class ConfirmDialog extends FixedPopupWindow {

    private final TextView titleView;
    private final TextView contentView;
    private final View cancelButton;
    private final View okButton;

    public ConfirmDialog(Context context) {
        super(context);
        View root = LayoutInflater.from(context).inflate(R.layout.confirm_dialog, null);
        titleView = (TextView) root.findViewById(R.id.confirm_dialog_title);
        contentView = (TextView) root.findViewById(R.id.confirm_dialog_content);
        cancelButton = root.findViewById(R.id.confirm_dialog_cancel);
        okButton = root.findViewById(R.id.confirm_dialog_ok);
        setContentView(root);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        setFocusable(false);
        setClippingEnabled(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setContent(String title, String content, View.OnClickListener cancelListener,
            View.OnClickListener okListener) {
        titleView.setText(title);
        contentView.setText(content);
        cancelButton.setOnClickListener(cancelListener);
        okButton.setOnClickListener(okListener);
    }

    /**
     * Covers the parent (the keyboard) and shows the question in its middle.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (parent == null) {
            return;
        }
        setWidth(parent.getWidth() > 0 ? parent.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(parent.getHeight() > 0 ? parent.getHeight() : ViewGroup.LayoutParams.MATCH_PARENT);
        super.showAtLocation(parent, gravity, x, y);
    }
}

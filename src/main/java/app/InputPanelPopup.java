/*
 * Builds its view tree anew on every show: a vertical panel holding a title row and the subclass's
 * content, inside a CommonPopupFrameLayout that the popup manager shows and returns as the window.
 * Subclasses supply only getTitle and createContent. notifyInputViewChanged and setNightMode must
 * come before show to affect its height and colours, because both are read only while the panel is
 * built. The window reference lasts from show until onDismiss clears it.
 */
package app;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.inputmethod.common.view.popup.IPopupManager;
import com.iflytek.inputmethod.common.view.popup.IPopupWindow;
import com.iflytek.inputmethod.common.view.window.CommonPopupFrameLayout;

/**
 * A popup that covers the input view with one panel: a title bar with a close button above the
 * popup's own content. The panel popups PopupManager builds for a window type share it.
 */
abstract class InputPanelPopup implements IPopupWindow, PopupWindow.OnDismissListener {

    protected final Context context;
    protected final IPopupManager popupManager;
    protected ViewGroup inputView;
    protected boolean nightMode;
    /**
     * The window from the last show; null before any show and after dismissal, and while it is
     * null, dismiss does nothing.
     */
    private PopupWindow window;

    InputPanelPopup(Context context, IPopupManager popupManager) {
        this.context = context;
        this.popupManager = popupManager;
    }

    /** The text of the title bar. */
    protected abstract String getTitle();

    /** The panel's content, built anew on every show. */
    protected abstract View createContent();

    @Override
    public void show(int type, boolean animation) {
        // Nothing from an earlier show is reused; the window field is overwritten with the newest
        // window.
        CommonPopupFrameLayout container = new CommonPopupFrameLayout(context);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(nightMode ? 0xFF2B2B2B : 0xFFF2F2F2);
        int textColor = nightMode ? 0xFFEEEEEE : 0xFF222222;
        int padding = dp(10);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        title.setText(getTitle());
        title.setTextColor(textColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Width 0 with weight 1 makes the title take all the row's width that the close button
        // leaves.
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView close = new TextView(context);
        close.setText(context.getString(R.string.popup_close));
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(0xFF3C7BE8);
        close.setPadding(padding, padding / 2, padding, padding / 2);
        close.setOnClickListener(v -> dismiss());
        titleBar.addView(close);
        panel.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Height 0 with weight 1 gives the content all the panel's height below the title bar.
        panel.addView(createContent(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // Matches the input view's current height, for example 600 px once it has been laid out.
        // Before layout (height 0), or with no input view, the panel fills the container instead.
        container.addView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                inputView != null && inputView.getHeight() > 0 ? inputView.getHeight() : ViewGroup.LayoutParams.MATCH_PARENT));
        // Passes this as the dismiss listener, so onDismiss clears the window when the popup
        // closes.
        window = popupManager.showInputViewSizeEqualPopup(container, animation, this);
    }

    /** A plain line of text in the panel's colours. */
    protected TextView createText(CharSequence text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(nightMode ? 0xFFEEEEEE : 0xFF222222);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setPadding(dp(12), dp(10), dp(12), dp(10));
        return view;
    }

    protected int dp(int value) {
        // Rounds to the nearest pixel: at density 2.75, dp(10) is 27.5 + 0.5 = 28.0, which
        // truncates to 28.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    protected void dismiss() {
        if (window != null) {
            window.dismiss();
        }
    }

    @Override
    public void onDismiss() {
        window = null;
    }

    @Override
    public void notifyInputViewChanged(ViewGroup inputView) {
        this.inputView = inputView;
    }

    @Override
    public void notifyInputDataChanged(long type, Object data) {
    }

    @Override
    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }
}

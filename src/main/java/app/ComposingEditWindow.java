package app;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;

/**
 * The composing edit window: opens over the smart line's composing area and shows the whole
 * composing text with the letter being edited marked, in the skin's composing colours.
 */
public class ComposingEditWindow extends PopupWindow {

    private final ComposingSession session;
    private final TextView textView;
    @Nullable
    private final ComposingGrid grid;
    private int selection;
    @Nullable
    private ComposingRenderCallback callback;

    public ComposingEditWindow(Context context, ComposingSession session, @Nullable AttributeSet attrs,
            @Nullable ComposingGrid grid, int width) {
        super(context, attrs);
        this.session = session;
        this.grid = grid;
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setSingleLine(true);
        setContentView(textView);
        setWidth(width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (callback != null) {
                    callback.onEditWindowDismiss();
                }
            }
        });
    }

    public ComposingSession getComposingSession() {
        return session;
    }

    /** The composing index (apostrophes not counted) the edit cursor stands at. */
    public void setSelection(int index) {
        selection = Math.max(0, index);
        refreshText();
    }

    public void setCallback(@Nullable ComposingRenderCallback callback) {
        this.callback = callback;
        refreshColor();
    }

    /** Opens the window over the anchor, marginLeft from its left edge. */
    public void showAt(View anchor, int marginLeft) {
        refreshText();
        int offsetY = -anchor.getHeight();
        if (grid != null) {
            offsetY -= grid.getMargins()[2];
        }
        showAsDropDown(anchor, marginLeft, offsetY);
    }

    /** Shows the composing text of the session's current decode result. */
    @Override
    public void update() {
        refreshText();
        super.update();
    }

    /** Takes the composing colours of the skin again. */
    public void refreshColor() {
        if (callback != null) {
            textView.setTextColor(callback.getComposingNormalColor());
        }
        refreshText();
    }

    private void refreshText() {
        DecodeResult result = session.getDecodeResult();
        String text = result == null ? null : result.getComposingDisplayText();
        if (text == null) {
            text = "";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int position = charIndexOf(text, selection);
        if (position < text.length() && callback != null) {
            builder.setSpan(new BackgroundColorSpan(callback.getComposingFixedColor()), position,
                    position + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(builder);
    }

    /** The index in text of the letter at the given composing index, skipping apostrophes. */
    private static int charIndexOf(String text, int index) {
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\'') {
                continue;
            }
            if (count == index) {
                return i;
            }
            count++;
        }
        return text.length();
    }
}

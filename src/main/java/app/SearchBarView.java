/*
 * Builds the search bar in code: a weighted ClearableEditText capped at 15 characters and a 52 dp
 * action button that toggles between cancel and search. It implements InputTarget so
 * DoutuSearchController can write engine text at the cursor, and IFakeInputFuc to expose the edit
 * box to the popup system. Separate listener classes share its package-private fields:
 * SearchTextWatcher and SearchFocusListener refresh the button and push text to the controller,
 * and SearchClickListener turns taps into key codes. StyleHelper is set up in the constructor
 * before applyColors recolors everything and creates the divider paint used by onDraw.
 */
package app;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.display.ColorUtils;
import com.iflytek.inputmethod.common.util.ViewUtils;
import com.iflytek.inputmethod.common.view.widget.ClearableEditText;
import com.iflytek.inputmethod.common.view.widget.drawable.SingleColorDrawable;
import com.iflytek.inputmethod.depend.datacollect.logutil.LocationLogUtils;
import com.iflytek.inputmethod.depend.popup.IFakeInputFuc;
import com.iflytek.inputmethod.depend.popup.PopupContext;

public class SearchBarView extends LinearLayout implements InputTarget, IFakeInputFuc {

    /**
     * Package-private so the listener classes can read and focus it.
     */
    ClearableEditText editText;
    TextView actionButton;
    /**
     * Stored as the action button's tag; SearchClickListener maps SEARCH to key -9991 and CANCEL,
     * or no tag, to -9992.
     */
    enum ButtonMode {
        SEARCH,
        CANCEL
    }
    private Context context;
    /**
     * applyColors sets this and normalTextColor to the same theme text color, so the two button
     * modes differ only in label.
     */
    private int activeTextColor;
    private int normalTextColor;

    /**
     * Set by the popup after construction; the listeners check it for null before use.
     */
    DoutuSearchController manager;

    /**
     * Kept in a field so clearText can detach and reattach the same watcher.
     */
    private TextWatcher textWatcher;

    private StyleHelper styler;
    /**
     * Null until the first applyColors call, so no divider lines are drawn before theming.
     */
    private Paint dividerPaint;
    private int cornerRadius;

    PopupContext popupContext;

    public SearchBarView(PopupContext popupContext) {
        super(popupContext.getContext());
        this.popupContext = popupContext;
        this.context = popupContext.getContext();
        setOrientation(LinearLayout.HORIZONTAL);
        setFocusableInTouchMode(true);

        // LinearLayout skips onDraw by default, so the divider lines are drawn only when this flag
        // enables drawing.
        if (LocationLogUtils.isOpen()) {
            setWillNotDraw(false);
        }

        cornerRadius = ConvertUtils.convertDipOrPx(context, 15);
        Resources resources = getResources();

        // 编辑框
        editText = new ClearableEditText(context);
        // Caps input at 15 characters; SearchTextWatcher shows a toast when the length reaches
        // exactly 15.
        InputFilter filter = new InputFilter.LengthFilter(15);
        editText.setFilters(new InputFilter[]{filter});
        editText.setCursorVisible(true);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        int padding = resources.getDimensionPixelSize(R.dimen.DIP_5);
        editText.setPadding(padding, 0, padding, 0);
        editText.setHint(R.string.doutu_search_hint);
        editText.setSingleLine();

        int horizontalMargin = resources.getDimensionPixelSize(R.dimen.DIP_12);
        int verticalMargin = ConvertUtils.convertDipOrPx(context, 7);
        // Width 0 with weight 1 makes the edit box take all the width left after the fixed 52 dp
        // button and the margins.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        lp.setMargins(horizontalMargin, verticalMargin, 0, verticalMargin);
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.weight = 1.0f;
        editText.setLayoutParams(lp);

        if (null == textWatcher) {
            textWatcher = new SearchTextWatcher(this, resources);
        }

        editText.addTextChangedListener(textWatcher);
        editText.setOnFocusChangeListener(new SearchFocusListener(this));
        addView(editText);

        // 取消/搜索按钮
        actionButton = new TextView(context);
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        actionButton.setText(context.getString(R.string.button_text_cancel));
        actionButton.setGravity(Gravity.CENTER);
        lp = new LinearLayout.LayoutParams(ConvertUtils.convertDipOrPx(context, 52), LayoutParams.MATCH_PARENT);
        lp.setMargins(padding, verticalMargin, padding, verticalMargin);
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.weight = 0f;
        actionButton.setLayoutParams(lp);
        addView(actionButton);
        actionButton.setOnClickListener(new SearchClickListener(this));

        styler = new StyleHelper();
        styler.initStyle();
    }

    /**
     * Shows CANCEL unless the edit box both has focus and holds text. Focused with "cat" gives
     * SEARCH; unfocused with "cat", or focused and empty, gives CANCEL. The chosen mode goes into
     * the tag that SearchClickListener reads.
     */
    final void updateActionButton() {
        Editable editable = editText.getText();
        String txt = editable == null ? null : editable.toString();
        boolean showCancel = !editText.hasFocus() || TextUtils.isEmpty(txt);
        if (showCancel) {
            actionButton.setTag(ButtonMode.CANCEL);
            actionButton.setText(context.getString(R.string.button_text_cancel));
            actionButton.setTextColor(normalTextColor);
        } else {
            actionButton.setTag(ButtonMode.SEARCH);
            actionButton.setText(context.getString(R.string.doutu_search_text));
            actionButton.setTextColor(activeTextColor);
        }
    }

    public void requestEditFocus() {
        if (editText != null) {
            editText.requestFocus();
        }
    }

    @Override
    public void clearEditFocus() {
        if (editText != null) {
            editText.clearFocus();
        }
    }

    /**
     * This also overrides View.hasFocus, so this view reports focus only when the edit box itself
     * holds it.
     */
    @Override
    public boolean hasFocus() {
        return editText != null && editText.hasFocus();
    }

    public void setManager(DoutuSearchController manager) {
        this.manager = manager;
    }

    public void applyColors(int bgColor, int textColor, int tipColor, int candColor) {
        if (styler != null) {
            styler.applyColors(bgColor, textColor, tipColor, candColor);
        }
    }

    // 编辑框相关实现

    @Override
    public boolean insertText(String target) {
        // Inserts at the selection start. Empty or null text does nothing, and the result is
        // always true.
        if (!TextUtils.isEmpty(target)) {
            editText.getText().insert(editText.getSelectionStart(), target);
        }
        return true;
    }

    @Override
    public boolean replaceComposing(String last, String target) {
        // Replaces the last.length() characters ending at the cursor with target. Example: text
        // "abni", cursor 4, last "ni" and target "you" give start 2 and "abyou". An empty last, a
        // text shorter than last, or a cursor at 0 falls back to a plain insert, and a negative
        // start is clamped to 0.
        if (TextUtils.isEmpty(last)) {
            return insertText(target);
        }
        Editable text = editText.getText();
        if (text != null) {
            int len = text.length();
            int selStart = editText.getSelectionStart();
            if (len < last.length() || selStart <= 0) {
                insertText(target);
                return true;
            }
            int start = selStart - last.length();
            if (start < 0) {
                start = 0;
            }
            text.replace(start, selStart, target);
            return true;
        }
        return false;
    }

    @Override
    public void disableFakeInput() {
    }

    public void clearText() {
        // The watcher is detached while clearing, so emptying the box does not refocus it, refresh
        // the button or push an empty keyword to the controller; it is then reattached.
        if (textWatcher != null) {
            editText.removeTextChangedListener(textWatcher);
        }

        editText.getText().clear();

        if (textWatcher != null) {
            editText.addTextChangedListener(textWatcher);
        }
    }

    @Override
    public void deleteChar() {
        // Deletes the one character before the cursor; it does nothing at position 0 or when the
        // cursor lies beyond the text.
        Editable editable = editText.getText();
        if (editable == null) {
            return;
        }
        int selectStart = editText.getSelectionStart();
        if (selectStart > 0 && selectStart <= editable.length()) {
            editable.delete(selectStart - 1, selectStart);
        }
    }

    @Override
    public void setText(String text) {
        // Replaces the whole content. The change fires SearchTextWatcher, so the controller's
        // keyword becomes the new text, and the length filter still applies to the insert.
        if (editText != null) {
            Editable editable = editText.getText();
            if (editable != null) {
                editable.clear();
                editable.insert(0, text);
            }
        }
    }

    @Override
    public boolean isFakeEditTextVisible() {
        // Visibility is judged from the action button, not from the edit box.
        return editText != null && ViewUtils.isVisiable(actionButton);
    }

    @Override
    public boolean isFakeEditTextEnable() {
        return isFakeEditTextVisible() && hasFocus();
    }

    @Override
    public EditText getFakeEditText() {
        return editText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws lines of the paint's stroke width at the top and bottom edges. The bottom line is
        // raised by that width to stay inside the view, e.g. height 120 gives y 119.
        if (dividerPaint != null) {
            float width = dividerPaint.getStrokeWidth();
            float y = getHeight() - width;
            canvas.drawLine(0, 0, getWidth(), 0, dividerPaint);
            canvas.drawLine(0, y, getWidth(), y, dividerPaint);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    /**
     * Inner class that owns the drawables themed by applyColors and writes the outer view's color
     * fields.
     */
    class StyleHelper {

        private GradientDrawable background;
        private Drawable searchIcon;
        private Drawable clearIcon;
        private SingleColorDrawable pressedBg;

        private StyleHelper() {
        }

        /**
         * Creates the rounded edit box background, the search and clear icons on the left and
         * right, and a button background that shows pressedBg only while pressed. applyColors uses
         * all of these, so this must run first.
         */
        void initStyle() {
            // 编辑框背景
            background = new GradientDrawable();
            background.setShape(GradientDrawable.RECTANGLE);
            background.setCornerRadius(cornerRadius);
            editText.setBackgroundDrawable(background);
            Resources resources = getResources();

            // 图标
            searchIcon = resources.getDrawable(R.drawable.search_tip_icon);
            clearIcon = resources.getDrawable(R.drawable.search_clear_icon_drawable);
            editText.setCompoundDrawablesWithIntrinsicBounds(searchIcon, null, clearIcon, null);

            // 按钮背景
            StateListDrawable bgDrawable = new StateListDrawable();
            pressedBg = new SingleColorDrawable();
            bgDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedBg);
            actionButton.setBackgroundDrawable(bgDrawable);
        }

        /**
         * Applies one theme: textColor for the text and cursor, tipColor for the hint and icons,
         * and candColor for both the edit box fill and the pressed button.
         */
        void applyColors(int bgColor, int textColor, int tipColor, int candColor) {
            activeTextColor = normalTextColor = textColor;
            setBackgroundColor(bgColor);

            if (dividerPaint == null) {
                dividerPaint = new Paint();
                dividerPaint.setStrokeWidth(1);
            }
            // Divider lines use tipColor at alpha 0x40, about a quarter opacity.
            dividerPaint.setColor(ColorUtils.changeColorAlpha(tipColor, 0x40));
            background.setColor(candColor);
            editText.setTextColor(normalTextColor);
            editText.setHintTextColor(tipColor);
            editText.setCursorColor(normalTextColor);
            searchIcon.setColorFilter(tipColor, PorterDuff.Mode.SRC_IN);
            clearIcon.setColorFilter(tipColor, PorterDuff.Mode.SRC_IN);
            pressedBg.setColor(candColor);

            if (TextUtils.isEmpty(editText.getText())) {
                actionButton.setTextColor(normalTextColor);
            } else {
                actionButton.setTextColor(activeTextColor);
            }
        }
    }
}

/*
 * Shows the lines of a text as boxed words in wrapping rows and lets the user pick them by tapping
 * or dragging. The lists wordViews and words and the array selected stay parallel by index, and
 * setSelectableText rebuilds all three together. onTouchEvent finds the word under the pointer
 * from the children's laid-out bounds. touchWord then sets that word to the gesture's state,
 * repaints it with applyState and reports the joined picked text through selectionCallback.
 * onMeasure and onLayout run the same row-wrapping arithmetic, so they must stay in step.
 */
package com.iflytek.inputmethod.input.process.separatewords.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.inputmethod.common.view.widget.constants.KeyState;
import com.iflytek.inputmethod.depend.input.clipboard.view.RoundRectDradable;
import com.iflytek.inputmethod.depend.themehelper.IThemeHelper;

import java.util.ArrayList;
import java.util.List;

import app.SeparateSelectionListener;
import app.WrapperSelectionCallback;

/**
 * The split words laid out in rows, each a box the user picks by tapping it or by dragging across
 * several: the drag gives every word it passes the state opposite to the first word's. The text
 * handed in holds one word a line; the picked words read back joined in their order.
 */
public class FixedDragSelectLayoutWrapper extends ViewGroup {

    /**
     * Index i of this list, of words and of selected all describe the same word, so an index
     * returned by findWord is valid in each.
     */
    private final List<TextView> wordViews = new ArrayList<>();
    private final List<String> words = new ArrayList<>();
    /**
     * Starts empty so that setAllSelected, getSelectedText and isAllSelected work before any text
     * has been set.
     */
    private boolean[] selected = new boolean[0];
    /**
     * Changes made by touches are reported here rather than to actionListener directly; the static
     * getActionListener lets code outside the instance reach actionListener.
     */
    private final SeparateSelectionListener selectionCallback = new WrapperSelectionCallback(this);
    private SeparateSelectionListener actionListener;
    private IThemeHelper themeHelper;
    /**
     * The state the current gesture gives every word it passes, chosen on ACTION_DOWN.
     */
    private boolean dragState;
    /**
     * The word the pointer was last over in this gesture, so moving within one box does not touch
     * it again; -1 between gestures.
     */
    private int lastTouched = -1;
    /**
     * Pixels between boxes, both across a row and between rows.
     */
    private final int gap;

    public FixedDragSelectLayoutWrapper(Context context) {
        this(context, null);
    }

    public FixedDragSelectLayoutWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        // For example, 6 dp on a display of density 2 gives 12 px.
        gap = dp(6);
    }

    public static SeparateSelectionListener getActionListener(FixedDragSelectLayoutWrapper wrapper) {
        return wrapper.actionListener;
    }

    public void setActionListener(SeparateSelectionListener listener) {
        actionListener = listener;
    }

    public void setThemeHelper(IThemeHelper themeHelper) {
        this.themeHelper = themeHelper;
        // Repaints the boxes already shown, so a theme set after the text takes effect at once.
        for (int i = 0; i < wordViews.size(); i++) {
            applyState(i);
        }
    }

    /** Shows the words of text, one a line, none picked. */
    public void setSelectableText(String text) {
        removeAllViews();
        wordViews.clear();
        words.clear();
        if (text != null) {
            // Empty lines are dropped: "ab\n\ncd" gives the two words "ab" and "cd", and null text
            // gives none.
            for (String word : text.split("\n")) {
                if (!word.isEmpty()) {
                    words.add(word);
                }
            }
        }
        // A fresh array is all false, so new text starts with nothing picked.
        selected = new boolean[words.size()];
        for (int i = 0; i < words.size(); i++) {
            TextView view = new TextView(getContext());
            view.setText(words.get(i));
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            view.setPadding(dp(10), dp(6), dp(10), dp(6));
            wordViews.add(view);
            addView(view);
            // Runs after the view is added to wordViews, because applyState reads it from there by
            // index.
            applyState(i);
        }
    }

    /**
     * Sets and repaints every word but reports nothing through selectionCallback; only touches
     * report.
     */
    public void setAllSelected(boolean all) {
        for (int i = 0; i < selected.length; i++) {
            selected[i] = all;
            applyState(i);
        }
    }

    public String getSelectedText() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) {
                // Words are appended with no separator, so picked "ab" and "cd" give "abcd".
                text.append(words.get(i));
            }
        }
        return text.toString();
    }

    private boolean isAllSelected() {
        for (boolean picked : selected) {
            if (!picked) {
                return false;
            }
        }
        // With no words this returns false, not true.
        return selected.length > 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Every gesture is taken from the child TextViews, so onTouchEvent sees all of it.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The event's coordinates are in this view's space, the same space as the child bounds set
        // in onLayout.
        int index = findWord(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (index < 0) {
                    // Returning false on a down outside every box means the rest of that gesture
                    // is not delivered here.
                    return false;
                }
                // A drag over the words picks them; the scroll around them waits until it ends.
                getParent().requestDisallowInterceptTouchEvent(true);
                // If the first word is picked, dragState is false and the drag unpicks each word
                // it crosses; words already in that state are left as they are.
                dragState = !selected[index];
                lastTouched = -1;
                touchWord(index);
                return true;
            case MotionEvent.ACTION_MOVE:
                // A move over a gap returns -1 and leaves lastTouched unchanged, so coming back to
                // the same word after a gap does not touch it again.
                if (index >= 0 && index != lastTouched) {
                    touchWord(index);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastTouched = -1;
                return true;
            default:
                return true;
        }
    }

    private void touchWord(int index) {
        lastTouched = index;
        // Only a real change repaints and reports, so passing a word that already has dragState
        // sends nothing.
        if (selected[index] != dragState) {
            selected[index] = dragState;
            applyState(index);
            // Each single change reports the whole picked text and whether every word is picked.
            selectionCallback.onSelectionChanged(getSelectedText(), isAllSelected());
        }
    }

    private int findWord(float x, float y) {
        for (int i = 0; i < wordViews.size(); i++) {
            View view = wordViews.get(i);
            // Right and bottom edges are exclusive; a point in a gap between boxes matches none
            // and gives -1.
            if (x >= view.getLeft() && x < view.getRight() && y >= view.getTop() && y < view.getBottom()) {
                return i;
            }
        }
        return -1;
    }

    private void applyState(int index) {
        boolean picked = selected[index];
        // Default border and text colours; a non-default skin uses its content text colour for
        // both.
        int color = 0xFF3C7BE8;
        int textColor = 0xFF222222;
        if (themeHelper != null && !themeHelper.getIsDefaultSkin()) {
            color = themeHelper.getContentTextColor(KeyState.NORMAL_SET);
            textColor = color;
        }
        RoundRectDradable background = new RoundRectDradable();
        int radius = dp(4);
        background.setTopLeftRadius(radius);
        background.setTopRightRadius(radius);
        background.setBottomRightRadius(radius);
        background.setBottomLeftRadius(radius);
        background.setBorderWidth(dp(1));
        background.setBorderColor(color);
        // A picked box is filled with the border colour and has white text; an unpicked one shows
        // only its border.
        background.setColor(picked ? color : Color.TRANSPARENT);
        TextView view = wordViews.get(index);
        view.setBackground(background);
        view.setTextColor(picked ? Color.WHITE : textColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int maxWidth = width - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        for (View child : wordViews) {
            // Each word is capped at the inner width, so a word longer than a row is narrowed
            // instead of overflowing.
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, maxWidth), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // For example, with an inner width of 300, x at 250 and an 80-wide word, 330 > 300
            // starts a new row. The x > 0 test places the first word of a row even when it is
            // wider than the row.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                height += rowHeight + gap;
                x = 0;
                rowHeight = 0;
            }
            // x includes the gap after each box, so the wrap test counts the space between boxes
            // but not a gap after a row's last box.
            x += child.getMeasuredWidth() + gap;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The last row adds no trailing gap; with no words the height is just the padding.
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Repeats onMeasure's wrapping with the measured widths; if the two differ, boxes land
        // outside the measured height.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (View child : wordViews) {
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                y += rowHeight + gap;
                x = 0;
                rowHeight = 0;
            }
            int left = getPaddingLeft() + x;
            child.layout(left, y, left + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + gap;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }

    private int dp(int value) {
        // applyDimension returns a float that the cast truncates: 6 dp at density 1.5 gives 9.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}

/*
 * Owns its HkbCandidateArea and redraws whenever the area reports a change of candidates, page or
 * focus. Each draw also sets every item grid's bounds to its slot, so the grids match what is
 * painted. A touch finds its slot by dividing x by a fixed item width. A tap released on the slot
 * it pressed focuses that candidate and then asks the area to choose it.
 */
package com.iflytek.inputmethod.keyboard.newhkb.candidate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.process.OnKeyActionListener;

import java.util.List;

/**
 * Draws the page of candidates of its {@link HkbCandidateArea} in a row, each in an item of
 * equal width numbered from 1; the focused one in the focus colour, a pressed one in the press
 * colour. A tap chooses the candidate.
 */
public class HkbFloatCandidateView extends View {

    private final HkbCandidateArea keyboardArea;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int textColor;
    private int pressColor;
    private int focusColor;
    /**
     * The slot on the shown page under a held finger, or -1 when none is pressed.
     */
    private int pressedPosition = -1;

    public HkbFloatCandidateView(Context context) {
        super(context);
        keyboardArea = new HkbCandidateArea(context);
        // Area changes can come from hardware keys as well as taps, so every change repaints.
        keyboardArea.setChangeListener(this::invalidate);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public HkbCandidateArea getKeyboardArea() {
        return keyboardArea;
    }

    public void bindInput(OnKeyActionListener keyActionListener, InputData inputData) {
        // Only the input data is kept, and it goes to the area.
        keyboardArea.bindInput(inputData);
    }

    public void setCandidateColors(int textColor, int pressColor, int focusColor) {
        this.textColor = textColor;
        this.pressColor = pressColor;
        this.focusColor = focusColor;
        invalidate();
    }

    /** The size in pixels. */
    public void setTextSize(int size) {
        paint.setTextSize(size);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<String> words = keyboardArea.getPageWords();
        if (words.isEmpty()) {
            return;
        }
        // The width is always split into PAGE_SIZE slots, even when the page has fewer words; a
        // width of 503 gives 100-pixel slots and leaves 3 pixels unused.
        int itemWidth = getWidth() / HkbCandidateArea.PAGE_SIZE;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Centres the text vertically; ascent is negative, so a height of 60 with ascent -30 and
        // descent 8 gives a baseline of 30 + 11 = 41.
        float baseline = getHeight() / 2f - (metrics.ascent + metrics.descent) / 2f;
        int focusPosition = keyboardArea.getFocusPosition();
        for (int i = 0; i < words.size(); i++) {
            Grid item = keyboardArea.getItem(i);
            if (item != null) {
                item.setBounds(i * itemWidth, 0, (i + 1) * itemWidth, getHeight());
            }
            // A pressed slot shows the press colour even when it is also the focused one.
            if (i == pressedPosition) {
                paint.setColor(pressColor);
            } else if (i == focusPosition) {
                paint.setColor(focusColor);
            } else {
                paint.setColor(textColor);
            }
            // Numbers restart at 1 on each page, e.g. "1." followed by the page's first word.
            String label = (i + 1) + "." + words.get(i);
            canvas.drawText(label, i * itemWidth + itemWidth / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = keyboardArea.getPageWords().size();
        int itemWidth = getWidth() / HkbCandidateArea.PAGE_SIZE;
        // Before layout the width is 0, which gives -1; an x of 250 with 100-pixel slots gives
        // slot 2.
        int position = itemWidth <= 0 ? -1 : (int) (event.getX() / itemWidth);
        // A slot beyond the page's words, such as slot 4 on a three-word last page, counts as no
        // slot.
        if (position >= count) {
            position = -1;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedPosition = position;
                invalidate();
                // A down on no slot is not consumed, so the rest of that gesture does not come
                // here.
                return position >= 0;
            case MotionEvent.ACTION_UP:
                int pressed = pressedPosition;
                pressedPosition = -1;
                invalidate();
                // The index is on the shown page, so setFocus only moves the focus and does not
                // turn the page before the choice.
                if (pressed >= 0 && pressed == position) {
                    int index = keyboardArea.getPageStart() + pressed;
                    keyboardArea.setFocus(index);
                    keyboardArea.selectCandidate(index);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                pressedPosition = -1;
                invalidate();
                return true;
            default:
                // Moves are consumed only while a slot is pressed.
                return pressedPosition >= 0;
        }
    }
}

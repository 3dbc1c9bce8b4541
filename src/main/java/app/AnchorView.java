package app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.TextDrawable;
import com.iflytek.inputmethod.common.view.widget.extend.Pair;
import com.iflytek.inputmethod.common.view.widget.interfaces.OnGridTouchEventListener;
import com.iflytek.inputmethod.input.process.OnKeyActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A key of the drawn keyboard: its foregrounds (each a drawable in its own rect, the first one the
 * key's label; a second one is the key's hint), or in icon mode its icon alone, over its
 * background, and the key actions it sends. The key's drawables follow its state: pressed while
 * highlighted, selected, activated while it shows a guide, and disabled.
 */
public class AnchorView extends GridGroup implements Drawable.Callback {

    private final List<Pair<Rect, AbsDrawable>> pairs = new ArrayList<>();
    private final SparseArray<KeyAction> keyActions = new SparseArray<>();
    private Pair<Rect, AbsDrawable> iconPair = new Pair<>(new Rect(), null);
    private boolean iconMode;
    private boolean showHint = true;
    private boolean highlight;
    private boolean selected;
    private boolean guide;
    private boolean absoluteCoord;
    private OnGridTouchEventListener touchListener;
    private AnimationResult animationResult;

    public AnchorView(Context context) {
        super(context);
    }

    /** Runs the animated logo on this key in place of its still one; null stops it. */
    public void setAnimationResult(AnimationResult result) {
        if (animationResult == result) {
            return;
        }
        if (animationResult != null && animationResult.drawable != null) {
            animationResult.drawable.setCallback(null);
        }
        animationResult = result;
        if (result != null && result.drawable != null) {
            result.drawable.setCallback(this);
        }
        invalidate();
    }

    // ---------------------------------------------------------------- key actions

    public void setKeyAction(int index, KeyAction keyAction) {
        keyActions.put(index, keyAction);
    }

    public KeyAction getKeyAction(int index) {
        return keyActions.get(index);
    }

    // ---------------------------------------------------------------- foregrounds

    public List<Pair<Rect, AbsDrawable>> getPairs() {
        return pairs;
    }

    public Pair<Rect, AbsDrawable> getPair(int index) {
        return index >= 0 && index < pairs.size() ? pairs.get(index) : null;
    }

    /** Makes the pair the key's only foreground. */
    public void setPair(Pair<Rect, AbsDrawable> pair) {
        pairs.clear();
        if (pair != null) {
            pairs.add(pair);
            applyState(pair.second);
        }
        invalidate();
    }

    /** The key's label: its first foreground. */
    public Pair<Rect, AbsDrawable> getForeground() {
        return getPair(0);
    }

    public void setForeground(Pair<Rect, AbsDrawable> pair) {
        if (pairs.isEmpty()) {
            setPair(pair);
            return;
        }
        pairs.set(0, pair);
        if (pair != null) {
            applyState(pair.second);
        }
        invalidate();
    }

    public Pair<Rect, AbsDrawable> getForegrounds() {
        return getForeground();
    }

    public Pair<Rect, AbsDrawable> getDrawablePair() {
        return getForeground();
    }

    /** The foreground of the menu key: its label. */
    public Pair<Rect, AbsDrawable> getMenuPair() {
        return getForeground();
    }

    /** The first foreground drawn in state colours, or null. */
    public Pair<Rect, AbsDrawable> getColorPair() {
        for (Pair<Rect, AbsDrawable> pair : pairs) {
            if (pair != null && pair.second instanceof MultiColorTextDrawable) {
                return pair;
            }
        }
        return null;
    }

    /** The text of the first text foreground, or null. */
    public String getText() {
        for (Pair<Rect, AbsDrawable> pair : pairs) {
            if (pair != null && pair.second instanceof TextDrawable) {
                return ((TextDrawable) pair.second).getText();
            }
        }
        return null;
    }

    public void setShowHint(boolean showHint) {
        if (this.showHint != showHint) {
            this.showHint = showHint;
            invalidate();
        }
    }

    // ---------------------------------------------------------------- icon mode

    public void setIconMode(boolean iconMode) {
        if (this.iconMode != iconMode) {
            this.iconMode = iconMode;
            invalidate();
        }
    }

    public Pair<Rect, AbsDrawable> getIconPair() {
        return iconPair;
    }

    public void setIconPair(Pair<Rect, AbsDrawable> iconPair) {
        this.iconPair = iconPair;
        if (iconPair != null) {
            applyState(iconPair.second);
        }
        invalidate();
    }

    // ---------------------------------------------------------------- state

    public boolean isVisible() {
        return getVisibility() == View.VISIBLE;
    }

    public void setVisible(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setKeyEnabled(boolean enabled) {
        setEnabled(enabled);
        updateState();
    }

    public void setHighlight(boolean highlight) {
        this.highlight = highlight;
        updateState();
    }

    public void setSelectedState(boolean selected) {
        this.selected = selected;
        updateState();
    }

    public void setGuideState(boolean guide) {
        this.guide = guide;
        updateState();
    }

    /** Marks the key as the one a guide shows on. */
    public void setGuideShowing(boolean showing) {
        setGuideState(showing);
    }

    private int[] getDrawableState() {
        List<Integer> states = new ArrayList<>();
        if (isEnabled()) {
            states.add(android.R.attr.state_enabled);
        }
        if (highlight) {
            states.add(android.R.attr.state_pressed);
        }
        if (selected) {
            states.add(android.R.attr.state_selected);
        }
        if (guide) {
            states.add(android.R.attr.state_activated);
        }
        int[] state = new int[states.size()];
        for (int i = 0; i < state.length; i++) {
            state[i] = states.get(i);
        }
        return state;
    }

    private void applyState(AbsDrawable drawable) {
        if (drawable != null) {
            drawable.setState(getDrawableState());
        }
    }

    private void updateState() {
        applyState(getBackground());
        for (Pair<Rect, AbsDrawable> pair : pairs) {
            if (pair != null) {
                applyState(pair.second);
            }
        }
        if (iconPair != null) {
            applyState(iconPair.second);
        }
        invalidate();
    }

    // ---------------------------------------------------------------- position and touch

    /** A key in absolute coordinates stays where it is when its parent moves (scrolls). */
    public void setAbsoluteCoord(boolean absoluteCoord) {
        this.absoluteCoord = absoluteCoord;
    }

    @Override
    public void setLocationBy(int dx, int dy) {
        if (!absoluteCoord) {
            super.setLocationBy(dx, dy);
        }
    }

    /** The key action listener the input view handed the key grids (its InputAttachable), or null. */
    public OnKeyActionListener getActionListener() {
        return getAttachInterface() instanceof InputAttachable
                ? ((InputAttachable) getAttachInterface()).keyActionListener : null;
    }

    public void setOnGridTouchEventListener(OnGridTouchEventListener listener) {
        this.touchListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchListener != null) {
            return touchListener.onTouchEvent(this, event);
        }
        return super.onTouchEvent(event);
    }

    // ---------------------------------------------------------------- drawing

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (iconMode) {
            drawLogo(canvas, iconPair);
            return;
        }
        for (int i = 0; i < pairs.size(); i++) {
            if (i > 0 && !showHint) {
                break;
            }
            if (i == 0) {
                drawLogo(canvas, pairs.get(i));
            } else {
                drawPair(canvas, pairs.get(i));
            }
        }
    }

    /** The still logo, or while an animated one runs, the animated one in the still one's rect. */
    private void drawLogo(Canvas canvas, Pair<Rect, AbsDrawable> pair) {
        if (animationResult == null || animationResult.drawable == null) {
            drawPair(canvas, pair);
            return;
        }
        animationResult.drawable.setBounds(pair != null && pair.first != null ? pair.first : getBounds());
        animationResult.drawable.draw(canvas);
    }

    private static void drawPair(Canvas canvas, Pair<Rect, AbsDrawable> pair) {
        if (pair == null || pair.second == null) {
            return;
        }
        if (pair.first != null) {
            pair.second.setBounds(pair.first);
        }
        pair.second.draw(canvas);
    }

    // ---------------------------------------------------------------- animated logo frames

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidate();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        mHandler.postAtTime(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        mHandler.removeCallbacks(what);
    }
}

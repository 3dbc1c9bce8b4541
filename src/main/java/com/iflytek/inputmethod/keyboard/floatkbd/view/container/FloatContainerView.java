package com.iflytek.inputmethod.keyboard.floatkbd.view.container;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.iflytek.inputmethod.depend.input.color.MainColors;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;

import java.util.ArrayList;
import java.util.List;

import app.AlphaUtils;
import app.FloatAdjustCancelListener;
import app.FloatAdjustConfirmListener;
import app.FloatLayoutHideTask;
import app.FloatLayoutShowTask;
import app.R;

/**
 * The float keyboard's frame: the keyboard above, and below it a drag bar that moves the keyboard
 * and, when tapped, opens the adjust bar with its exit and done buttons. What a drag or a button
 * does is up to the {@link AdjustCallback}.
 */
public class FloatContainerView extends LinearLayout {

    /** Receives the drags and the adjust bar's buttons. */
    public interface AdjustCallback {

        /** Key under which the position is kept: the package being edited. */
        String getKeyPrefix();

        InputViewParams getInputViewParams();

        void onDragStart(int touchDownX, int touchDownY);

        void onDragMove(int x, int y);

        void onDragEnd();

        /** Leaves the float keyboard (the adjust bar's exit button). */
        void onSwitchLayoutShow();

        /** Opens or closes the adjust bar. */
        void onSwitchLayoutHide();
    }

    private static final int DRAG_BAR_DP = 18;
    private static final int SWITCH_BAR_DP = 40;
    private static final int CORNER_DP = 6;

    private final List<Integer> extendViewIds = new ArrayList<>();
    private AdjustCallback adjustCallback;
    private View dragButton;
    private LinearLayout switchLayout;
    private Button exitButton;
    private Button doneButton;
    private boolean windowShown;
    private boolean dragging;

    public FloatContainerView(Context context) {
        this(context, null);
    }

    public FloatContainerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        buildBars();
    }

    private void buildBars() {
        if (dragButton != null) {
            return;
        }
        Context context = getContext();
        switchLayout = new LinearLayout(context);
        switchLayout.setOrientation(HORIZONTAL);
        switchLayout.setGravity(Gravity.CENTER);
        switchLayout.setVisibility(GONE);
        exitButton = new Button(context);
        exitButton.setText(R.string.float_keyboard_adjust_exit);
        exitButton.setOnClickListener(new FloatAdjustCancelListener(this));
        doneButton = new Button(context);
        doneButton.setText(R.string.float_keyboard_adjust_done);
        doneButton.setOnClickListener(new FloatAdjustConfirmListener(this));
        LayoutParams buttonParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
        switchLayout.addView(exitButton, buttonParams);
        switchLayout.addView(doneButton, new LayoutParams(buttonParams));
        addView(switchLayout, new LayoutParams(LayoutParams.MATCH_PARENT, dp(SWITCH_BAR_DP)));

        dragButton = new View(context);
        dragButton.setContentDescription(context.getString(R.string.float_keyboard_drag));
        GradientDrawable handle = new GradientDrawable();
        handle.setShape(GradientDrawable.RECTANGLE);
        handle.setCornerRadius(dp(CORNER_DP));
        handle.setColor(0xFF9E9E9E);
        dragButton.setBackground(handle);
        dragButton.setOnTouchListener(new DragTouchListener());
        addView(dragButton, new LayoutParams(LayoutParams.MATCH_PARENT, dp(DRAG_BAR_DP)));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setAdjustCallback(AdjustCallback callback) {
        adjustCallback = callback;
    }

    @Nullable
    public AdjustCallback getAdjustCallback() {
        return adjustCallback;
    }

    /** The adjust bar of the container, or null before it is built. */
    @Nullable
    public static View getSwitchLayout(FloatContainerView containerView) {
        return containerView.switchLayout;
    }

    /** Views by id that sit above the keyboard and are not part of its height. */
    public void addExtendViewId(int id) {
        if (!extendViewIds.contains(id)) {
            extendViewIds.add(id);
        }
    }

    /** Height of the keyboard alone: the frame less its bars and the extend views shown. */
    public int getInputKeyboardHeight() {
        int height = getHeight();
        if (dragButton != null) {
            height -= dragButton.getHeight();
        }
        if (switchLayout != null && switchLayout.getVisibility() == VISIBLE) {
            height -= switchLayout.getHeight();
        }
        return Math.max(height - getExtendHeight(), 0);
    }

    /** Height of the extend views shown, which stand above the keyboard. */
    public int getExtendHeight() {
        int height = 0;
        for (int id : extendViewIds) {
            View view = findViewById(id);
            if (view != null && view.getVisibility() == VISIBLE) {
                height += view.getHeight();
            }
        }
        return height;
    }

    /** Shows or hides the adjust bar. */
    public void applySizes(Boolean shown) {
        windowShown = shown != null && shown;
        refreshSwitchLayoutVisibility();
    }

    public void refreshSwitchLayoutVisibility() {
        if (switchLayout == null) {
            return;
        }
        if (windowShown) {
            post(new FloatLayoutShowTask(this));
        } else {
            post(new FloatLayoutHideTask(this));
        }
    }

    /** Whether the keyboard may be moved now; the second flag closes the adjust bar. */
    public void updateDragButtonState(boolean adjustEnabled, boolean closeAdjust) {
        if (dragButton == null) {
            return;
        }
        dragButton.setEnabled(adjustEnabled);
        dragButton.setAlpha(adjustEnabled ? 1f : 0.4f);
        if (closeAdjust && windowShown) {
            applySizes(false);
        }
    }

    /**
     * The keyboard's transparency (its alpha, 26 to 255) dims the bar; 0, transparency off, leaves
     * it opaque.
     */
    public void setDragButtonAlpha(Integer alpha) {
        if (dragButton != null && dragButton.getBackground() != null && alpha != null) {
            dragButton.getBackground().setAlpha(alpha > 0 ? AlphaUtils.toAlpha(alpha) : AlphaUtils.OPAQUE);
        }
    }

    public void applyMainColors(MainColors colors) {
        if (colors == null || dragButton == null) {
            return;
        }
        if (dragButton.getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) dragButton.getBackground()).setColor(colors.getSubTextColor());
        }
        switchLayout.setBackgroundColor(colors.getBgColor());
        exitButton.setTextColor(colors.getTextColor());
        doneButton.setTextColor(colors.getTextColor());
    }

    /** Drags move the keyboard; a tap opens or closes the adjust bar. */
    private final class DragTouchListener implements OnTouchListener {

        private int downX;
        private int downY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (!v.isEnabled() || adjustCallback == null) {
                return false;
            }
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            int slop = android.view.ViewConfiguration.get(getContext()).getScaledTouchSlop();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = x;
                    downY = y;
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (!dragging && (Math.abs(x - downX) > slop || Math.abs(y - downY) > slop)) {
                        dragging = true;
                        adjustCallback.onDragStart(downX, downY);
                    }
                    if (dragging) {
                        adjustCallback.onDragMove(x, y);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (dragging) {
                        dragging = false;
                        adjustCallback.onDragEnd();
                    } else {
                        adjustCallback.onSwitchLayoutHide();
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        dragging = false;
                        adjustCallback.onDragEnd();
                    }
                    return true;
                default:
                    return false;
            }
        }
    }
}

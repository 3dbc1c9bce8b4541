/*
 * Lets the user trace an arc with one finger around a bottom corner, then reports an int result to
 * a ResultListener on release. ACTION_DOWN records the start point. Each upward ACTION_MOVE picks
 * a bottom corner as the arc centre, takes the larger distance of the two points from it as the
 * radius (capped by maxArcRadius), and stores start and sweep angles that onDraw fills as a
 * gradient sector. On ACTION_UP or ACTION_CANCEL the sweep is compared with threshold to choose
 * the result. touchable must be set to true before any touch is handled.
 */
package com.iflytek.inputmethod.input.view.display.guide.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import app.ResultListener;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;

public class DetachKeyboardGuideView extends View {

    /**
     * Default for maxArcRadius, in the unit setMaxArcRadius describes.
     */
    private static final float DEFAULT_MAX_ARC_RADIUS = 70f;
    /**
     * Minimum absolute sweep, in degrees, that a release must exceed to be scored by radius.
     */
    private static final float DEFAULT_THRESHOLD = 20f;
    private Paint paint;

    private ResultListener listener;
    private boolean touchable;

    private float touchDownX;
    private float touchDownY;
    /**
     * Passed to drawArc so the shape is a filled sector reaching the corner, not a chord segment.
     */
    private boolean useCenter = true;
    private int mode = 0;
    /**
     * Set in onMeasure from the measure specs. Used to place the arc centre at a bottom corner and
     * to pick which corner.
     */
    private int viewWidth;
    private int viewHeight;
    private float maxArcRadius = DEFAULT_MAX_ARC_RADIUS;
    private float threshold = DEFAULT_THRESHOLD;
    private RectF arcRect;
    private float sweepAngle;
    private float startAngle;
    /**
     * Becomes false once a move event carries more than one pointer, and then a release without a
     * long enough sweep yields 2.
     */
    private boolean singlePointer = true;
    /**
     * Last radius in pixels, kept for computeResultStatus on release.
     */
    private float radius;
    private int colorStart;
    private int colorEnd;

    public DetachKeyboardGuideView(Context context) {
        this(context, null);
    }

    public DetachKeyboardGuideView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetachKeyboardGuideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.FILL);
        arcRect = new RectF();
        startAngle = 0;
        sweepAngle = 0;
        // The dark-mode setting picks one of two colour pairs for the arc gradient. It is read
        // once here, so a later change does not reach an existing view.
        boolean boo = Settings.isDarkModeAdaptOpen();
        colorStart = Color.parseColor(boo ? "#4d0073dd" : "#4d0d86ff");
        colorEnd = Color.parseColor(boo ? "#000073dd" : "#000d86ff");
    }

    public void setTouchAble(boolean touchable) {
        this.touchable = touchable;
    }

    public void setDetachKeyboardGuideListener(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * @param maxRadius in millimetres
     */
    public void setMaxArcRadius(float maxRadius) {
        // The argument is kept in millimetres, the unit that dpToPx really uses, and converted when used.
        maxArcRadius = maxRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A zero sweep means no arc has been traced, or it was cleared by reset, a downward move
        // or a second pointer.
        if (sweepAngle != 0) {
            canvas.drawArc(arcRect, startAngle, sweepAngle, useCenter, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while not touchable lets the event go to views beneath.
        if (!touchable) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                // Clears any arc left from the previous gesture before a new one is tracked.
                sweepAngle = 0;
                startAngle = 0;
                singlePointer = true;
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();
                singlePointer = event.getPointerCount() <= 1;
                // A second pointer, or a move at or below the start point, clears the arc but
                // still consumes the event, so the release is still reported.
                if (!singlePointer || moveY >= touchDownY) {
                    sweepAngle = 0;
                    startAngle = 0;
                    postInvalidate();
                    return true;
                }
                // Moves that start or end above the guide area are not handled
                if (moveY < getHeight() - viewHeight || touchDownY < getHeight() - viewHeight) {
                    return false;
                }

                // The midpoint of the start and current x picks the corner. For example, with
                // width 1000, down at 300 and move at 500, the midpoint 400 < 500 selects the
                // bottom-left corner (0, viewHeight).
                boolean left = (moveX + touchDownX) / 2 < viewWidth / 2;
                int originX = left ? 0 : viewWidth;
                int originY = viewHeight;
                // The radius reaches the farther of the two points. For example, with corner
                // (0,800), down at (300,700) is about 316 away and a move to (200,500) is about
                // 361 away, so the radius is 361 before the cap.
                radius = (float) Math.max(Math.abs(Math.sqrt(Math.pow(touchDownX - originX, 2) + Math.pow(touchDownY - originY, 2))), Math.abs(Math.sqrt(Math.pow(moveX - originX, 2) + Math.pow(moveY - originY, 2))));
                float maxArcRadiusPx = dpToPx(maxArcRadius);
                if (radius > maxArcRadiusPx) {
                    radius = maxArcRadiusPx;
                }

                arcRect.left = originX - radius;
                arcRect.right = originX + radius;
                arcRect.top = originY - radius;
                arcRect.bottom = originY + radius;

                // Both angles come from atan(|dy|/|dx|) against the horizontal through the corner,
                // so they lie between 0 and 90 degrees. A point straight above the corner gives
                // 90, since float division by zero yields infinity.
                startAngle = (float) Math.toDegrees(Math.atan(Math.abs(touchDownY - originY) / Math.abs(touchDownX - originX)));
                float endAngle = (float) Math.toDegrees(Math.atan(Math.abs(moveY - originY) / Math.abs(moveX - originX)));
                // Canvas angles run clockwise from the positive x-axis with y pointing down. For
                // the left corner the arc therefore starts at 360 minus the start angle. For the
                // example points, start 18.4 and end 56.3 give a sweep of -37.9 from 341.6, which
                // turns counter-clockwise up to the finger at 303.7. For the right corner the
                // angles are offset by 180.
                if (left) {
                    sweepAngle = startAngle - endAngle;
                    startAngle = 360 - startAngle;
                } else {
                    sweepAngle = endAngle - startAngle;
                    startAngle += 180;
                }
                int[] colors = new int[]{0x000, Color.parseColor("#b1d7fc")};
                SweepGradient sweepGradient = new SweepGradient(originX, originY, colors, null);
                // The gradient runs from colorEnd at the touch-down point to colorStart at the
                // current finger position.
                LinearGradient linearGradient = new LinearGradient(touchDownX, touchDownY, moveX, moveY, colorEnd, colorStart, Shader.TileMode.CLAMP);
                paint.setShader(linearGradient);

                postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int result = 0;
                // The sweep is taken in absolute value because arcs around the left corner have a
                // negative sweep.
                if (Math.abs(sweepAngle) > threshold) {
                    // Only a sweep past threshold is scored by radius, and that score is persisted
                    // in RunConfig under "result_status_type".
                    result = computeResultStatus(radius);
                    RunConfig.setInt("result_status_type", result);
                    int side = touchDownX < viewWidth / 2 ? -1 : (touchDownX == viewWidth / 2 ? 0 : 1);
                } else {
                    // A short or absent sweep gives 2 if a second pointer was seen, 1 if the
                    // finger ended lower than it started, and otherwise 0.
                    if (!singlePointer) {
                        result = 2;
                    } else if (touchDownY < event.getY()) {
                        result = 1;
                    }
                }
                // The listener gets a result on every release or cancel, including 0.
                if (listener != null) {
                    listener.onResultChanged(result);
                }
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec sizes are taken as they are, whatever the spec mode, and become both the
        // measured size and the area the touch geometry uses.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * Bands the release radius, converted through dpToPx: above 62 gives 5, below 58 gives 3, and
     * 58 to 62 inclusive gives 4.
     */
    private int computeResultStatus(float currentRadius) {
        if (currentRadius > dpToPx(62)) {
            return 5;
        } else if (currentRadius < dpToPx(58)) {
            return 3;
        } else {
            return 4;
        }
    }

    /**
     * Clears only the drawn arc; the touch state and the last radius stay as they are.
     */
    public void reset() {
        sweepAngle = 0;
        startAngle = 0;
        postInvalidate();
    }

    /**
     * Converts with COMPLEX_UNIT_MM, so the argument is read as millimetres and returned as pixels
     * for the current display.
     */
    private float dpToPx(float maxArcRadius) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, maxArcRadius,
                getResources().getDisplayMetrics());
    }
}

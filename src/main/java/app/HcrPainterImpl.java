/*
 * Strokes grow through addMotionPoint, which appends each event's points to the live path and asks
 * the invalidate listener for a redraw; draw paints that path clipped to the bounds from setBound.
 * clearPoints hands the live path to the fading slot, which draw paints with falling alpha and
 * keeps redrawing until its time runs out, while close and destroy drop both paths at once.
 */
package app;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.iflytek.inputmethod.handwrite.interfaces.IHcrPainter;
import com.iflytek.inputmethod.handwrite.interfaces.OnInvalidateListener;

/**
 * The handwriting painter: it keeps the points of the strokes written as a path and draws it as
 * lines in the brush's colour and width (a textured brush draws the same plain ink). Cleared ink
 * fades out over the fade duration unless the fade mode is 0.
 */
public class HcrPainterImpl implements IHcrPainter {

    private final int type;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path ink = new Path();
    private Path fading;
    private long fadeStart;
    private int fadeMode;
    private int fadeDuration;
    private int width;
    private int height;
    private OnInvalidateListener listener;

    public HcrPainterImpl(int type) {
        this.type = type;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    public int getPainterType() {
        return type;
    }

    @Override
    public void setOnInvalidateListener(OnInvalidateListener listener) {
        this.listener = listener;
    }

    @Override
    public void setBound(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public float getStrokeWidthGain() {
        return 0;
    }

    @Override
    public void setStroke(int width, int color, boolean textureEnable) {
        paint.setStrokeWidth(width);
        paint.setColor(color);
    }

    @Override
    public void setFade(int mode, int duration) {
        fadeMode = mode;
        fadeDuration = duration;
    }

    @Override
    public void addMotionPoint(MotionEvent event) {
        // Batched points come first, so the path keeps the order in which the finger passed them.
        for (int i = 0; i < event.getHistorySize(); i++) {
            ink.lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
        }
        // A down starts a new sub-path, so separate strokes are not joined by a line; every other
        // action extends the current one.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            ink.moveTo(event.getX(), event.getY());
        } else {
            ink.lineTo(event.getX(), event.getY());
        }
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipRect(0, 0, width, height);
        // Milliseconds of fade still left; with a 400 ms fade started 300 ms ago, left is 100 and
        // an alpha of 255 draws at 255*100/400 = 63.
        long left = fadeStart + fadeDuration - SystemClock.uptimeMillis();
        if (fading != null && left > 0) {
            int alpha = paint.getAlpha();
            paint.setAlpha((int) (alpha * left / fadeDuration));
            canvas.drawPath(fading, paint);
            paint.setAlpha(alpha);
            // Another frame is asked for until the fade has run out, when the else branch drops
            // the faded path.
            invalidate();
        } else {
            fading = null;
        }
        canvas.drawPath(ink, paint);
        canvas.restoreToCount(save);
    }

    @Override
    public void clearPoints() {
        if (fadeMode != 0 && fadeDuration > 0 && !ink.isEmpty()) {
            fading = ink;
            fadeStart = SystemClock.uptimeMillis();
            // A fresh path, not a reset, because fading now holds the old object; a second clear
            // mid-fade replaces the earlier fading ink.
            ink = new Path();
        } else {
            ink.reset();
        }
        invalidate();
    }

    @Override
    public void close() {
        ink.reset();
        fading = null;
        invalidate();
    }

    @Override
    public void destroy() {
        close();
        listener = null;
    }

    private void invalidate() {
        if (listener != null) {
            listener.onInvalidate();
        }
    }
}

/*
 * Draws a row of round-capped vertical lines, one per step width across the bounds, each centred
 * vertically and no shorter than the minimum height. While running it reschedules itself every
 * FRAME_MS through its callback and invalidates, and each draw takes bar heights from the mode,
 * the volume and the clock. When stopped or disabled every bar is drawn at the minimum height.
 * start must be called for the bars to move, and setVolume clears the disabled flag.
 */
package com.iflytek.inputmethod.common.view.widget.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * The speech volume meter: a row of rounded vertical bars across the bounds. In mode 1 the bars
 * follow the last volume (0 to 100) while running; in mode 2 (waiting) a wave runs through them.
 * A disabled meter draws flat grey bars until a volume comes in again.
 */
public class VolumeDrawable extends Drawable implements Animatable, Runnable {

    /**
     * One interval for both the redraw schedule and the wave's frame counter in draw.
     */
    private static final long FRAME_MS = 50;
    private static final int ACTIVE_COLOR = 0xFF1E88E5;
    private static final int DISABLED_COLOR = 0xFFBDBDBD;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode = 1;
    private int lineWidth = 3;
    private int minHeight = 3;
    private int stepWidth = 8;
    private float scale = 1f;
    private int volume;
    private boolean running;
    private boolean disabled;

    public VolumeDrawable() {
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidateSelf();
    }

    public void setLineWidth(int width) {
        lineWidth = width;
        invalidateSelf();
    }

    public void setMinHeight(int height) {
        minHeight = height;
        invalidateSelf();
    }

    public void setStepWidth(int width) {
        // Kept at 1 or more so the bar count in draw never divides by zero.
        stepWidth = Math.max(1, width);
        invalidateSelf();
    }

    public void scale(float scale) {
        this.scale = scale;
        invalidateSelf();
    }

    public void setVolume(int volume) {
        // Clamped to 0..100 because draw turns it into a fraction of the full height.
        this.volume = Math.max(0, Math.min(100, volume));
        disabled = false;
        invalidateSelf();
    }

    public void disable() {
        disabled = true;
        invalidateSelf();
    }

    public void reset() {
        // Only the volume goes to 0; the disabled and running flags stay as they are.
        volume = 0;
        invalidateSelf();
    }

    @Override
    public void start() {
        // Keeps a second start from scheduling a second chain of frames.
        if (running) {
            return;
        }
        running = true;
        scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_MS);
    }

    @Override
    public void stop() {
        running = false;
        // Clearing the flag also stops a frame that was already posted, since run checks it first.
        unscheduleSelf(this);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        if (!running) {
            return;
        }
        // Invalidates, then posts the next frame FRAME_MS later, so redraws go on until stop.
        invalidateSelf();
        scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_MS);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        if (b.isEmpty()) {
            return;
        }
        float line = lineWidth * scale;
        float step = stepWidth * scale;
        float min = minHeight * scale;
        paint.setStrokeWidth(line);
        paint.setColor(disabled ? DISABLED_COLOR : ACTIVE_COLOR);
        // With width 100 and step 8 at scale 1, count is 12 and startX is left + (100 - 88) / 2 =
        // left + 6, centring the row.
        int count = Math.max(1, (int) (b.width() / step));
        float startX = b.left + (b.width() - (count - 1) * step) / 2f;
        float centerY = b.exactCenterY();
        // Half the height less half the line width keeps the round caps inside the bounds.
        float maxHalf = (b.height() - line) / 2f;
        // The frame number grows once per FRAME_MS; in mode 2 each bar is one frame ahead of its
        // left neighbour, so the sine wave travels along the row.
        long frame = SystemClock.uptimeMillis() / FRAME_MS;
        for (int i = 0; i < count; i++) {
            float level;
            if (disabled || !running) {
                level = 0f;
            } else if (mode == 2) {
                level = (float) (0.5 + 0.5 * Math.sin((frame + i) * 0.6));
            } else {
                // Bars nearer the middle rise higher with the same volume.
                float centerWeight = 1f - Math.abs(i - (count - 1) / 2f) / count;
                // With 5 bars and volume 80, the middle bar (weight 1) gets level 0.8 and an edge
                // bar (weight 1 - 2/5 = 0.6) gets 0.48.
                level = volume / 100f * centerWeight;
            }
            // The level scales maxHalf, but no bar is drawn shorter than the minimum height.
            float half = Math.max(min / 2f, level * maxHalf);
            float x = startX + i * step;
            canvas.drawLine(x, centerY - half, x, centerY + half, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

/*
 * Plays the top-level animation layer on a SurfaceView. The animation object manager gets this
 * object as its invalidation callback, so its redraw requests end in invalidate, which locks the
 * surface canvas, clears it, lets the manager draw and posts the result. Events, touches and
 * forced stops first change the manager's state and then ask for one redraw with an empty rect.
 * The rect arguments are ignored, since each redraw repaints the whole surface. release detaches
 * the callback and then cancels, and after it every redraw is skipped.
 */
package com.iflytek.inputmethod.input.animation.background.surface;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.iflytek.inputmethod.input.animation.AnimationInvalidationCallback;
import com.iflytek.inputmethod.input.animation.AnimationObjectManager;
import com.iflytek.inputmethod.input.animation.entity.Event;

import app.AnimationController;

/**
 * Plays the top-level animation objects on a SurfaceView: each redraw the objects ask for clears
 * the surface and renders them on it. A forced stop cancels what runs; with touch off, touches no
 * longer stop animations.
 */
public class SurfaceManager implements AnimationController, AnimationInvalidationCallback {

    /**
     * The view drawn on. It is null after release or when a non-SurfaceView is set, and invalidate
     * then returns at once.
     */
    private SurfaceView surfaceView;
    private AnimationObjectManager objectManager;
    /**
     * When false, onTouch leaves running animations alone. Only setValues changes it.
     */
    private boolean touchEnabled = true;

    public SurfaceManager(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    @Override
    public void setAnimationObjectManager(AnimationObjectManager objectManager) {
        // The overall rect is only set once the view is laid out: for a 1080x600 view it is
        // Rect(0, 0, 1080, 600). With width 0 the manager keeps whatever rect it had.
        this.objectManager = objectManager;
        if (objectManager != null) {
            objectManager.setInvalidationCallback(this);
            if (surfaceView != null && surfaceView.getWidth() > 0) {
                objectManager.setOverallRect(new Rect(0, 0, surfaceView.getWidth(), surfaceView.getHeight()));
            }
        }
    }

    @Override
    public void setAnimView(View animView) {
        // Any view that is not a SurfaceView clears the target. The redraw paints the current
        // objects onto the new surface right away.
        this.surfaceView = animView instanceof SurfaceView ? (SurfaceView) animView : null;
        invalidate(0, 0, 0, 0);
    }

    @Override
    public boolean onEvent(Event event) {
        boolean started = objectManager != null && objectManager.onEvent(event);
        // Only an event that started something triggers a redraw.
        if (started) {
            invalidate(0, 0, 0, 0);
        }
        return started;
    }

    @Override
    public void onTouch() {
        // It redraws only when the manager reports that the touch cancelled something.
        if (touchEnabled && objectManager != null && objectManager.cancelAnimationWhenTouch()) {
            invalidate(0, 0, 0, 0);
        }
    }

    public void setValues(boolean forceStop, boolean touchEnabled) {
        // The touch flag is stored even when forceStop is false.
        this.touchEnabled = touchEnabled;
        if (forceStop && objectManager != null) {
            objectManager.cancelAnimation();
            invalidate(0, 0, 0, 0);
        }
    }

    @Override
    public void invalidate(int left, int top, int right, int bottom) {
        // Reading the field once keeps the null check and the later use on the same view.
        SurfaceView view = surfaceView;
        if (view == null) {
            return;
        }
        SurfaceHolder holder = view.getHolder();
        // A surface that is not created yet, or already destroyed, is skipped rather than locked.
        if (holder.getSurface() == null || !holder.getSurface().isValid()) {
            return;
        }
        Canvas canvas = holder.lockCanvas();
        if (canvas == null) {
            return;
        }
        try {
            // Color 0 in CLEAR mode empties every pixel, so earlier frames do not pile up on the
            // translucent surface.
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            if (objectManager != null) {
                objectManager.draw(canvas);
            }
        } finally {
            // Posting in finally leaves the surface unlocked even if drawing throws.
            holder.unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public void release() {
        if (objectManager != null) {
            objectManager.setInvalidationCallback(null);
            objectManager.cancelAnimation();
        }
        objectManager = null;
        surfaceView = null;
    }
}

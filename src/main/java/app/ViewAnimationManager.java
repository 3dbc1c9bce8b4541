/*
 * Plays top-level animation objects on a plain view by installing a drawable layer that hands its
 * canvas to the object manager. Every redraw request, from the manager or from this class, ends in
 * invalidate, which ignores the rect and posts a redraw of the whole view. The manager may be set
 * before or after the view, and release detaches the callback before dropping both references.
 */
package app;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.iflytek.inputmethod.input.animation.AnimationInvalidationCallback;
import com.iflytek.inputmethod.input.animation.AnimationObjectManager;
import com.iflytek.inputmethod.input.animation.entity.Event;

/**
 * Plays the top-level animation objects on a plain view: they are drawn as the view's background
 * and ask for redraws through the invalidation callback.
 * A forced stop cancels what runs; with touch off, touches no longer stop animations.
 */
class ViewAnimationManager implements AnimationController, AnimationInvalidationCallback {

    private View animView;
    private AnimationObjectManager objectManager;
    private boolean touchEnabled = true;

    /**
     * The layer ignores alpha and color filters and reports itself translucent; it draws nothing
     * while no manager is set.
     */
    private final Drawable layer = new Drawable() {
        @Override
        public void draw(Canvas canvas) {
            if (objectManager != null) {
                objectManager.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    };

    ViewAnimationManager(View animView) {
        setAnimView(animView);
    }

    @Override
    public void setAnimationObjectManager(AnimationObjectManager objectManager) {
        this.objectManager = objectManager;
        if (objectManager != null) {
            objectManager.setInvalidationCallback(this);
            // A view not yet laid out has width 0, so the overall rect is only set when the view
            // already has a size.
            if (animView != null && animView.getWidth() > 0) {
                objectManager.setOverallRect(new Rect(0, 0, animView.getWidth(), animView.getHeight()));
            }
        }
    }

    @Override
    public void setAnimView(View animView) {
        this.animView = animView;
        if (animView != null) {
            // A view flagged as not drawing would skip its background, so the flag is cleared
            // before the layer is installed.
            animView.setWillNotDraw(false);
            animView.setBackground(layer);
        }
        invalidate(0, 0, 0, 0);
    }

    @Override
    public boolean onEvent(Event event) {
        // A redraw is only requested when the manager reports that the event started an animation.
        boolean started = objectManager != null && objectManager.onEvent(event);
        if (started) {
            invalidate(0, 0, 0, 0);
        }
        return started;
    }

    @Override
    public void onTouch() {
        if (touchEnabled && objectManager != null && objectManager.cancelAnimationWhenTouch()) {
            invalidate(0, 0, 0, 0);
        }
    }

    void setValues(boolean forceStop, boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
        if (forceStop) {
            stopAnimation();
        }
    }

    void stopAnimation() {
        if (objectManager != null) {
            objectManager.cancelAnimation();
        }
        invalidate(0, 0, 0, 0);
    }

    @Override
    public void invalidate(int left, int top, int right, int bottom) {
        // postInvalidate may be called off the UI thread and always redraws the whole view.
        if (animView != null) {
            animView.postInvalidate();
        }
    }

    @Override
    public void release() {
        if (objectManager != null) {
            // Clearing the callback first keeps any redraw requests from cancelAnimation from
            // reaching this object.
            objectManager.setInvalidationCallback(null);
            objectManager.cancelAnimation();
        }
        objectManager = null;
        animView = null;
    }
}

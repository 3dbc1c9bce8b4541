/*
 * Contract for a handwriting view. It exposes the view's geometry (rects, key and popup rects,
 * keyboard grid, items), its orientation and mode, and queries for enabled, dragging and
 * visibility state. It also covers hit testing, touch down and up delivery, switching to an
 * InputState, and hide, dismiss and reset.
 */
package app;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;

import java.util.List;

public abstract interface HandwriteView {
    public abstract List<Rect> getRects();

    public abstract Context getContext();

    public abstract Rect getKeyRect();

    public abstract Rect getPopupRect();

    public abstract GridInfo getKeyboard();

    public abstract List<KeyItem> getItems();

    public abstract int getOrientation();

    public abstract int getMode();

    public abstract boolean isEnabled();

    public abstract boolean isInside(float x, float y);

    public abstract boolean isDragging();

    public abstract boolean isVisible();

    public abstract boolean isShowing();

    public abstract boolean isHidden();

    public abstract void setState(InputState state);

    public abstract void onTouchDown(MotionEvent event);

    public abstract void onTouchUp(MotionEvent event);

    public abstract void hide();

    public abstract void dismiss();

    public abstract void reset();

}

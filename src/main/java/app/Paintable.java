/*
 * Something that draws onto a canvas, reports whether it is active and takes touch events.
 */
package app;

import android.graphics.Canvas;
import android.view.MotionEvent;

public interface Paintable {
    void draw(Canvas canvas);

    boolean isActive();

    boolean onTouchEvent(MotionEvent event);
}

/*
 * On each frame of a view property animation, invalidates the parent of the action bar's c view so
 * that the parent redraws during the animation.
 */
package app;

import android.support.v4.view.ViewPropertyAnimatorUpdateListener;
import android.support.v7.app.WindowDecorActionBar;
import android.view.View;

public class ActionBarAnimListener implements ViewPropertyAnimatorUpdateListener {
    final WindowDecorActionBar actionBar;

    public ActionBarAnimListener(WindowDecorActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public void onAnimationUpdate(View view) {
        ((View) actionBar.c.getParent()).invalidate();
    }
}

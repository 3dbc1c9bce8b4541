/*
 * Forwards each pre-draw pass to its AnimHost and returns true so the pending draw proceeds.
 */
package app;

import android.view.ViewTreeObserver;

class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final AnimHost host;

    PreDrawListener(AnimHost host) {
        this.host = host;
    }

    @Override
    public boolean onPreDraw() {
        host.handlePreDraw();
        return true;
    }
}

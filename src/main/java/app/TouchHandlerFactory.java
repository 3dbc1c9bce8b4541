package app;

import android.os.Handler;
import android.os.Looper;

/**
 * Makes the touch helper of a key's touch handler: the main-thread handler that times the key's
 * long press and repeat for it.
 */
final class TouchHandlerFactory {

    private TouchHandlerFactory() {
    }

    static Handler create(BaseKeyTouchHandler handler) {
        return new Handler(Looper.getMainLooper(), handler);
    }
}

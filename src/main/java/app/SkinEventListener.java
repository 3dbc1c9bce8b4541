/*
 * Callbacks for a skin reset and for typed events carrying Bundle arguments.
 */
package app;

import android.os.Bundle;

public interface SkinEventListener {
    void onReset();
    void onEvent(int type, Bundle args);
}

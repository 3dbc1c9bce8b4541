/*
 * Returns true when the listener takes over handling of the given menu item.
 */
package app;

import android.support.annotation.NonNull;

public interface ItemLongClickCallback {
    boolean shouldInterceptCandidate(@NonNull MenuPanelItem data);
}

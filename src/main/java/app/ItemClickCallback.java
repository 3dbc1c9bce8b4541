/*
 * Callback invoked with the menu item the user tapped.
 */
package app;

import android.support.annotation.NonNull;

public interface ItemClickCallback {
    void onCandidateClick(@NonNull MenuPanelItem data);
}

package app;

import android.os.Bundle;
import android.view.View;

/**
 * What the data shown on the smart line (composing, pinyin cloud, sentence association, search)
 * asks of the line that holds it.
 */
public interface SmartLineDataCallback {

    /** The height of the composing line for the current width limit, 0 when it is not bound. */
    int getComposingLineHeight();

    /** The height of the smart line container. */
    int getSmartLineContainerHeight();

    boolean isSpeechCandidateShown();

    void showFlyPocket(Bundle extras);

    void hideFlyPocket();

    void removeLeftView(View left);

    void hideView(View view);

    void restoreView(View view);

    /** Goes back to the last panel after a search or a symbol panel. */
    void restoreLastPanel();

    void showSearchView();

    /** Makes sure the view is shown on the line, with the assistant animation when canAnim. */
    boolean ensureViewShown(View view, boolean canAnim);

    /** Closes the AI bird cover unless the given web view is shown; true when closed. */
    boolean hideAIBirdCoverView(View webView);

    /** Takes the search view off the line; may run many times. */
    void onStop();

    boolean isSearchViewAttached();

    void onCandidateReset();

    /** Drops the search view, so the next one is built afresh. */
    void resetSearchView();
}

package app;

import android.graphics.Typeface;

/**
 * Told when the typeface of the input's font changes (registered with the font's drawable
 * manager), and of the events of the input's assistant bar.
 */
public interface BxEventListener {

    void onTypefaceChanged(Typeface typeface);

    /**
     * An event of the input's assistant bar (eventAction, with its extras). Listeners that show
     * nothing for it keep this default.
     */
    default void dispatchBxEvent(int eventAction, android.os.Bundle eventExtraData) {
    }
}

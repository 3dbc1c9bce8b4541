package app;

import android.graphics.Typeface;

/**
 * Told when the typeface of the input's font changes (registered with the font's drawable
 * manager).
 */
public interface BxEventListener {

    void onTypefaceChanged(Typeface typeface);
}

package app;

import android.content.Context;

/**
 * Plain stand-in for the loader of advertised candidate words, which come from the ad server:
 * this build has none, so it loads no words and its listener hears nothing.
 */
public class AdWordLoader implements PhraseLoader {

    private AdWordListener listener;

    public AdWordLoader(Context context) {
    }

    public void setListener(AdWordListener listener) {
        this.listener = listener;
    }

    /** Asks for the advertised words of this word; there is no ad server to ask. */
    public void load(String word, boolean async) {
    }

    /** The advertised phrases the ad server left in the folder; there is no ad server, so none. */
    @Override
    public void loadPhrases(String dir, boolean force) {
    }

    /** Renews the advertised words; there is no ad server to ask. */
    public void refresh(boolean force, boolean async) {
    }
}

package app;

import android.content.Context;

/**
 * Ties the key-sound player to the music-keyboard plugin for as long as the SoundManager lives.
 * Plugins are not loaded in this build, so there is no connection to hold; release() forgets the
 * context.
 */
final class MusicRouter {

    private Context context;

    MusicRouter(Context context) {
        this.context = context;
    }

    void release() {
        context = null;
    }
}

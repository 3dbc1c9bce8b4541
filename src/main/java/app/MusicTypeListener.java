/*
 * Refreshes the manager's cached musicType from RunConfig whenever the registered config key
 * changes, logging the value in debug builds; removal and error callbacks do nothing.
 */
package app;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.config.settings.OnOutConfigListener;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;

import java.util.List;

class MusicTypeListener implements OnOutConfigListener {
    final SoundManager manager;
    MusicTypeListener(SoundManager mgr) {
        super();
        manager = mgr;
    }
    @Override
    public void onConfigChange(String key, List<String> list) {
        // The key and list arguments are not read; the value is always re-read from RunConfig.
        manager.musicType = RunConfig.getCurrentMusicType();
        if (Logging.isDebugLogging()) {
            Logging.d("SoundManager", "Current music type is "+manager.musicType);
        }
    }
    @Override
    public void onConfigRemove(String channel, List<String> list) {
    }
    @Override
    public void onConfigError(String channel, String errorDetail) {
    }
}

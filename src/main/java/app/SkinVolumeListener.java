/*
 * Keeps SkinSoundPlayer's default volume in step with config: every change notice re-reads the
 * default skin volume, whatever key or values it carries, and error and removal notices are
 * ignored.
 */
package app;

import com.iflytek.inputmethod.depend.config.settings.OnOutConfigListener;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;

import java.util.List;

class SkinVolumeListener implements OnOutConfigListener {

    final SkinSoundPlayer player;

    SkinVolumeListener(SkinSoundPlayer player) {
        this.player = player;
    }

    @Override
    public void onConfigChange(String key, List<String> values) {
        player.defaultVolume = RunConfig.getDefaultSkinVolume();
    }

    @Override
    public void onConfigError(String key, String reason) { }

    @Override
    public void onConfigRemove(String key, List<String> values) { }
}

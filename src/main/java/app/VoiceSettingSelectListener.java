/*
 * Applies a pack choice once its file items are loaded. When the config is the model's selected
 * voice, the last matching local item is played through the handler. If the voice setting also
 * names this pack, the vibrate type, file path and selection flags are updated before the setting
 * view is refreshed. When the config is the selected vibrate pack instead, its file path is stored
 * if the vibrate setting names it, and the vibrate helper is reapplied on page 1.
 */
package app;

import android.text.TextUtils;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;

import java.util.List;

final class VoiceSettingSelectListener implements VoiceSelectListener {

    /**
     * Holds a reference to target.
     */
    final VoiceModel target;

    /**
     * Holds a reference to config.
     */
    final VoicePackEntry config;

    /**
     * Wrap the provide instance.
     */
    VoiceSettingSelectListener(VoiceModel target, VoicePackEntry config) {
        this.target = target;
        this.config = config;
    }

    /**
     * Called with the loaded items.
     */
    @Override
    public void onSelected(List<VoiceFileItem> items) {
        // Comparison is by identity; a config that is neither the selected voice nor the selected
        // vibrate does nothing.
        if (config == this.target.selectedVoice) {
            boolean check = config.isVisible();
            VoiceFileItem fileItem = null;
            for (int i = 0; i < items.size(); i++) {
                VoiceFileItem item = items.get(i);
                // Keep the last matching local item.
                if (item != null && TextUtils.equals(item.getKey(), config.getKey())
                        && check == item.isVisible() && !item.isOnline()) {
                    // There is no break, so among duplicates the item latest in the list wins;
                    // online items and items whose visibility differs from the config are skipped.
                    fileItem = item;
                }
            }
            if (fileItem == null) {
                return;
            }
            // Play the selected voice pack.
            if (target.handler != null) {
                // The key is copied into a final local because fileItem is reassigned in the loop
                // and cannot be captured by the lambda.
                final String key = fileItem.getKey();
                target.handler.post(() -> {
                    // pageType is read when the posted task runs, so a page switch before then
                    // suppresses playback.
                    if (target.pageType == 0 && target.player != null) {
                        target.player.stop();
                        target.player.play(key);
                    }
                });
            }
            // Update the vibrate type for the selected voice.
            if (target.selectType == 1 && TextUtils.equals(Settings.getString("key_keyboard_voice_select_name"), config.getKey())) {
                // Both flags start false; an enabled item sets both to true.
                target.vibrateSelected = false;
                target.voiceSelected = false;
                if (fileItem.isEnabled()) {
                    RunConfig.setCurrentVibrateType(2);
                    target.vibrateType = 2;
                    Settings.setString("key_keyboard_vibrate_select_file_path",
                            fileItem.getFilePath(target.voiceDir));
                    target.vibrateSelected = true;
                    target.voiceSelected = true;
                    target.selectedVibrateFile = fileItem;
                    if (target.selectListener != null) {
                        target.selectListener.onChanged();
                    }
                } else if (RunConfig.getCurrentVibrateType() == 2) {
                    // Example: a disabled item while vibrate type is 2 resets the type to 0 and
                    // sets vibrateSelected; any other type is left as is and both flags stay
                    // false.
                    RunConfig.setCurrentVibrateType(0);
                    target.vibrateType = 0;
                    target.vibrateSelected = true;
                }

                if (target.handler != null) {
                    // The posted task reads voiceSelected and vibrateSelected when it runs, after
                    // the updates above.
                    target.handler.post(() -> {
                        if (target.settingView != null) {
                            target.settingView.setVoiceEnabled(target.voiceSelected);
                        }
                        // Reset the indexes when the vibrate state changed on page 1.
                        if (target.vibrateSelected && target.pageType == 1) {
                            if (target.settingView != null) {
                                target.settingView.setVibrateIndex(-1);
                                target.settingView.setVoiceIndex(-1);
                            }
                        }
                    });
                }
            }
        } else if (config == this.target.selectedVibrate) {
            VoiceFileItem fileItem = null;
            for (int i = 0; i < items.size(); i++) {
                VoiceFileItem vibrateItem = items.get(i);
                if (vibrateItem != null) {
                    // Select the vibrate item.
                    if (TextUtils.equals(vibrateItem.getKey(), config.getKey())
                            && !vibrateItem.isOnline()) {
                        // The last local item with the same key wins; visibility is not compared
                        // here.
                        fileItem = vibrateItem;
                    }
                }
            }
            if (fileItem == null) {
                return;
            }
            // Apply the path of selected vibrate pack to setting.
            if (TextUtils.equals(Settings.getString("key_keyboard_vibrate_select_name"),
                    config.getKey())) {
                Settings.setString("key_keyboard_vibrate_select_file_path",
                        fileItem.getFilePath(this.target.voiceDir));
            }
            if (target.handler != null) {
                target.handler.post(() -> {
                    if (target.pageType == 1) {
                        if (target.settingView != null) {
                            // Passes the voice index currently shown in the setting view, with -1
                            // for the other two arguments.
                            target.vibrateHelper.setVibrate(-1, -1,
                                    target.settingView.getVoiceIndex());
                        }
                    }
                });
            }
        }
    }

}

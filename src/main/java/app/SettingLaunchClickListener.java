/*
 * Handles a tap on the emoji-store mask region by dismissing the task's guide and then launching
 * settings with no bundle and the value 28928.
 */
package app;

import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher;
import com.iflytek.inputmethod.input.view.display.guide.view.GuideMaskView;

class SettingLaunchClickListener implements GuideMaskView.RegionClickListener {
    final EmojiStoreShowTask task;

    SettingLaunchClickListener(EmojiStoreShowTask task) {
        this.task = task;
    }

    @Override
    public void onRegionClick(int i) {
        task.outer.dismiss();
        SettingLauncher.launch(task.outer.context, null, 28928);
    }
}

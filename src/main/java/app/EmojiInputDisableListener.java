/*
 * Only an uncheck while the engine emoji-input setting is still -1 writes it, always as 0;
 * checking the box, or any later change, leaves the setting unchanged.
 */
package app;

import android.widget.CompoundButton;

import com.iflytek.inputmethod.depend.config.settings.Settings;

class EmojiInputDisableListener implements CompoundButton.OnCheckedChangeListener {
    final ExpressionPanel owner;

    EmojiInputDisableListener(ExpressionPanel panel) {
        owner = panel;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (Settings.getEngineEmojiInput() == -1 && !checked) {
            Settings.setEngineEmojiInput(0);
        }
    }
}

/*
 * Writes the engine emoji-input setting only while it is still -1: checked stores 0, unchecked
 * stores 1. Once it is set, toggling leaves it alone.
 */
package app;

import android.widget.CompoundButton;

import com.iflytek.inputmethod.depend.config.settings.Settings;

class EmojiInputCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ExpressionPanel owner;

    EmojiInputCheckListener(ExpressionPanel panel) {
        owner = panel;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        int engineEmojiInput = Settings.getEngineEmojiInput();
        if (engineEmojiInput == -1) {
            Settings.setEngineEmojiInput(checked ? 0 : 1);
        }
    }
}

package app;

import com.iflytek.inputmethod.depend.input.emojinotsticker.EmojiCombineItem;
import com.iflytek.inputmethod.depend.input.emojinotsticker.EmojiNormalItem;
import com.iflytek.inputmethod.depend.input.emojinotsticker.EmojiQQPkgItem;

/**
 * What the emoji pages ask of the emoji panel: commit the tapped emoji, combined emoji or chat
 * app bracket emoji, where to put the skin-tone popup, and whether the pager may slide.
 */
public interface EmojiPanelCallback {

    void commitNormalEmoji(EmojiNormalItem item, int from);

    void commitCombineItem(EmojiCombineItem item);

    void commitQQPackage(EmojiQQPkgItem pkg, String groupName, boolean enableWechatFilter, int from);

    /** The panel's position on screen (x, y), where popups over the emoji are placed from. */
    int[] getPopupLocation();

    void setSlideEnabled(boolean enabled);
}

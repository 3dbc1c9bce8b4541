package app;

import com.iflytek.inputmethod.smart.api.interfaces.IEmojiInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The emoji that have a picture of their own, by code point. No emoji pictures ship with this
 * build, so an emoji result shows as its text.
 */
public class EmojiInfoManager {

    private final Map<Integer, IEmojiInfo.EmojiInfo> infos = new HashMap<>();

    public IEmojiInfo.EmojiInfo getEmojiInfo(int codePoint) {
        return infos.get(codePoint);
    }
}

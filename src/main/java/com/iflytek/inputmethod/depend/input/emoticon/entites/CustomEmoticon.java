package com.iflytek.inputmethod.depend.input.emoticon.entites;

/**
 * An emoticon the user saved to the custom tab. The use time orders the tab: the larger comes
 * first.
 */
public class CustomEmoticon extends ParsedSymbol {

    private long mUseTime;

    public CustomEmoticon(String parsedSymbol, int cursorOffset) {
        super(parsedSymbol, cursorOffset);
    }

    public long getUseTime() {
        return mUseTime;
    }

    public void setUseTime(long useTime) {
        mUseTime = useTime;
    }
}

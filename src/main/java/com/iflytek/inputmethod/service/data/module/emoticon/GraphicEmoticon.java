package com.iflytek.inputmethod.service.data.module.emoticon;

import com.iflytek.inputmethod.depend.input.emoticon.entites.ParsedSymbol;

/**
 * A picture emoticon of the graphic tab, named by its image address. The use time orders the tab
 * (the larger first).
 */
public class GraphicEmoticon extends ParsedSymbol {

    private long mUseTime;

    public GraphicEmoticon(String parsedSymbol, int cursorOffset) {
        super(parsedSymbol, cursorOffset);
    }

    public long getUseTime() {
        return mUseTime;
    }

    public void setUseTime(long useTime) {
        mUseTime = useTime;
    }
}

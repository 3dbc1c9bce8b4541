package com.iflytek.inputmethod.service.data.module.emoticon;

import com.iflytek.inputmethod.depend.input.emoticon.entites.ParsedSymbol;

/**
 * An emoticon of the online tab. The use time orders the tab (the larger first); the collect
 * state is 1 while the emoticon is also among the user's custom emoticons, else 0.
 */
public class OnlineEmoticon extends ParsedSymbol {

    private long mUseTime;
    private int mCollectState;

    public OnlineEmoticon(String parsedSymbol, int cursorOffset) {
        super(parsedSymbol, cursorOffset);
    }

    public long getUseTime() {
        return mUseTime;
    }

    public void setUseTime(long useTime) {
        mUseTime = useTime;
    }

    public int getCollectState() {
        return mCollectState;
    }

    public void setCollectState(int collectState) {
        mCollectState = collectState;
    }
}

package com.iflytek.inputmethod.blc.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the meme templates found for a keyword, with whether more pages follow.
 */
public class NetExpressionInfo {

    public List<NetExpressionInfoItem> mNetExpressionInfoItems = new ArrayList<>();
    public boolean mHasMore;
}

package com.iflytek.inputmethod.depend.input.doutu;

import com.iflytek.inputmethod.blc.entity.NetExpressionInfoItem;

/**
 * Loads the memes of the online (hot) list page by page.
 */
public interface IDoutuOnlineModel {

    /** Starts loading the page after {@code moreId}; returns the request id. */
    long loadDoutu(String moreId, String size, OnDoutuLoadCallback<NetExpressionInfoItem> callback);

    void cancel();

    void release();
}

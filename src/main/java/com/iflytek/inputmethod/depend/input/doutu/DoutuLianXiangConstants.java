package com.iflytek.inputmethod.depend.input.doutu;

/**
 * Load flags that the meme association (keyword memes) hands DtlxLoadCallback with its results.
 */
public final class DoutuLianXiangConstants {

    /** A new search returned data. */
    public static final int STATUS_ALLSEARCH_ISNEW_DATA_OK = 1;

    /** A further page of the same search returned data. */
    public static final int STATUS_ALLSEARCH_NONNEW_DATA_OK = 2;

    /** A new search returned nothing. */
    public static final int STATUS_ALLSEARCH_ISNEW_DATA_NULL = 3;

    /** Only placeholder data was at hand, and it was empty. */
    public static final int STATUS_DUMMY_DATA_NULL = 4;

    /** The search took too long and was given up. */
    public static final int STATUS_SEARCH_TIMEOUT_STRATEGY = 5;

    /** The results came too late for the strip to show them. */
    public static final int STATUS_UI_TIMEOUT_STRATEGY = 6;

    /** The server refused the keyword as sensitive. */
    public static final int STATUS_NET_RESONSE_SENSITIVE = 7;

    /** The server has switched the service off. */
    public static final int STATUS_NET_RESONSE_SHUTDOWN = 8;

    private DoutuLianXiangConstants() {
    }
}

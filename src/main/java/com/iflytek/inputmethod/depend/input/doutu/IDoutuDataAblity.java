package com.iflytek.inputmethod.depend.input.doutu;

import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.depend.input.expression.DoutuTemplateInfoDataBean;

/**
 * The meme (doutu) data service: meme pictures for a tag or a search word, page by page, and the
 * locally stored ones.
 */
public interface IDoutuDataAblity {

    /** Loads the next page after the given last shown picture. */
    interface LoadMoreListener {

        boolean hasMore();

        void loadMore(DoutuTemplateInfoDataBean lastBean);
    }

    /** Starts a session for the editor; type is the caller's scene, pageSize the page length. */
    void onStart(int type, int pageSize, int loadedCount, EditorInfo editorInfo);

    IDoutuLocalProvider getDoutuLocalDataProvider();

    /** The model of recommended (hot) meme pictures. */
    IDoutuOnlineModel getRecommendDoutuModel();

    /** Loads the pictures of a tag (isTag) or of a search word, reporting to callback. */
    void loadTagOrSearch(boolean isTag, String word, DtlxLoadCallback callback);

    LoadMoreListener getLoadMoreListener();

    void cancelReq();

    void onStop();

    void onDestroy();

    /** Drops what the service keeps of sensitive-word checks. */
    void releaseSensitive();
}

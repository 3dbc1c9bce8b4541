package com.iflytek.inputmethod.widget.postsearch.interfaces

/**
 * Each getter returns this same object, seen through one of the three interfaces it combines.
 */
interface ISearch<Data, TagData> : ISearchContent<Data>, ISearchHistoryTag,
    ISearchHotTag<TagData> {

    fun getISearchHistory(): ISearchHistoryTag {
        return this
    }

    fun getSearchHotTag(): com.iflytek.inputmethod.widget.postsearch.interfaces.ISearchHotTag<TagData> {
        return this
    }

    fun getSearch(): com.iflytek.inputmethod.widget.postsearch.interfaces.ISearchContent<Data> {
        return this
    }

    /** Lets go of what the search holds once the search screen closes. */
    fun release()

}

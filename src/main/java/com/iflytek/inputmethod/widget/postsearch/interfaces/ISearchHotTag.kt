package com.iflytek.inputmethod.widget.postsearch.interfaces

import com.iflytek.inputmethod.basemvvm.datasource.interfaces.LoadCallback

/**
 * Loads the hot tags shown before anything is searched.
 */
interface ISearchHotTag<TagData> {

    fun requestTags(cbk: LoadCallback<out TagData>)
}

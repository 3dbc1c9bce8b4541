/*
 * Keeps a process-wide registry, keyed by search type, holding one search instance and one
 * result-fragment class per type, and starts the search activity. Registration happens in launch,
 * so it must run before the activity looks the type up; the getters return null for unregistered
 * types. SearchActivity reads the fragment class from here and calls release when it is destroyed.
 */
package com.iflytek.inputmethod.widget.postsearch

import android.content.Context
import android.content.Intent
import android.util.SparseArray
import com.iflytek.inputmethod.depend.datacollect.constants.LogConstants.SearchFrom
import com.iflytek.inputmethod.widget.postsearch.interfaces.ISearch
import com.iflytek.inputmethod.widget.postsearch.interfaces.ISearchContent
import com.iflytek.inputmethod.widget.postsearch.interfaces.ISearchHistoryTag
import com.iflytek.inputmethod.widget.postsearch.interfaces.ISearchHotTag

object SearchManager {

    const val POSTING = 0
    const val QUOTATION = 1
    const val NOTE = 2

    /**
     * Both maps share the type keys; a new launch for a type replaces its entries.
     */
    private val searchMap = SparseArray<ISearch<*, *>>()
    private val fragmentMap = SparseArray<Class<*>>()

    fun launch(context: Context, searchContent: String? = null, from: SearchFrom, type: Int = POSTING, search: Class<*>, fragment: Class<*>, activity: Class<*>) {
        // Registers first and then starts the activity, so lookups from the activity find the
        // type.
        registerSearch(type, search, fragment)
        launchActivity(context, searchContent, from, type, activity)
    }

    private fun launchActivity(context: Context, searchContent: String? = null, from: SearchFrom, type: Int = POSTING, activityClazz: Class<*>) {
        val intent = Intent()
        // Targets the activity class by name within the caller's package.
        intent.setClassName(context, activityClazz.name)
        intent.putExtra(SearchActivity.SEARCH_CONTENT_KEY, searchContent)
        intent.putExtra("from_key", from)
        intent.putExtra("type_key", type)
        context.startActivity(intent)
    }

    private fun registerSearch(type: Int = POSTING, search: Class<*>, searchResultFragment: Class<*>) {
        // Needs a public no-argument constructor; the cast throws if the class is not an ISearch.
        searchMap.put(type, (search.newInstance() as ISearch<*, *>))
        fragmentMap.put(type, searchResultFragment)
    }

    fun getSearchResultFragment(type: Int): Class<*>? {
        return fragmentMap[type]
    }

    fun getHotTag(type: Int): ISearchHotTag<Any>? {
        val search = searchMap.get(type)
        // An unchecked cast; the element types are not checked at runtime.
        return search?.getSearchHotTag() as ISearchHotTag<Any>?
    }

    fun getSearch(type: Int): ISearchContent<Any>? {
        val search = searchMap.get(type)
        return search?.getSearch() as ISearchContent<Any>?
    }

    fun getHistoryTag(type: Int): ISearchHistoryTag? {
        val search = searchMap.get(type)
        return search?.getISearchHistory()
    }

    fun release() {
        searchMap.apply {
            // Calls release on every stored search but leaves the entries in both maps.
            for (index in 0 until size()) {
                valueAt(index).release()
            }
        }
    }
}

/*
 * Captures the generic List<SearchAdviceScene?> type so that Gson can deserialize a list of
 * scenes.
 */
package app

import com.google.gson.reflect.TypeToken

internal class SearchSceneListType: TypeToken<List<SearchAdviceScene?>?>()

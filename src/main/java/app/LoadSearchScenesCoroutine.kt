/*
 * Reads the bundled scene list from assets, parses it with Gson and publishes it to the manager as
 * a map keyed by package name. appContext must be set before this runs.
 */
package app

import com.google.gson.Gson
import com.iflytek.common.util.log.Logging
import java.io.BufferedReader
import java.io.InputStreamReader

internal class LoadSearchScenesCoroutine {

    operator fun invoke() {
        try {
            val inputStream = SceneSearchAdviceManager.appContext!!.assets.open("scene_search_advice/search_advice_appstore.json")
            BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8)).use {
                // The TypeToken subclass carries the generic List element type that Gson needs at
                // runtime.
                val scenes = Gson().fromJson<List<SearchAdviceScene?>>(
                    it, SearchSceneListType().type)
                // A null or empty list leaves the existing packageConfigs untouched.
                if (!scenes.isNullOrEmpty()) {
                    val scenesMap = linkedMapOf<String, SearchAdviceScene>()
                    for (scene in scenes) {
                        scene?.let {
                            // Null entries are skipped. A later scene with the same package name
                            // replaces an earlier one, and the linked map keeps first-insertion
                            // order.
                            scenesMap[it.packageName] = it
                        }
                    }
                    SceneSearchAdviceManager.packageConfigs = scenesMap
                    if (Logging.isDebugLogging()) {
                        Logging.d("SceneSearchAdviceManager", "load search scenes: $scenes")
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure, including a null appContext or malformed JSON, is caught and logged
            // only when debug logging is on.
            if (Logging.isDebugLogging()) {
                Logging.e("SceneSearchAdviceManager", "parse search scenes failed!", e)
            }
        }
    }
}

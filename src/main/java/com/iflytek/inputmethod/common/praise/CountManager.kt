/*
 * Keeps a counter for each praise-guide type, loaded once from RunConfig as JSON and written back
 * in full after every update.
 */
package com.iflytek.inputmethod.common.praise

import android.support.v4.util.ArrayMap

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.iflytek.inputmethod.depend.config.settings.RunConfig

object CountManager {

    private val countMap: ArrayMap<String, Int>

    /**
     * A missing, empty or unparsable stored string leaves the map empty.
     */
    init {
        val map = RunConfig.getPraiseGuideCountMap()
        if (map.isNullOrEmpty()) {
            countMap = ArrayMap()
        } else {
            countMap = try {
                Gson().fromJson<ArrayMap<String, Int>>(map, object : TypeToken<ArrayMap<String, Int>>() {

                }.type)
            } catch (e: Exception) {
                ArrayMap<String, Int>()
            }

        }
    }

    fun getTypeCount(type: PraiseManager.Type): Int {
        // Keys are the enum names, such as "SKIN_SHARE"; a type that was never updated counts as
        // 1.
        val count = countMap[type.toString()]
        return if (count != null)
            count.toInt()
        else
            1
    }

    fun update(count: Int, type: PraiseManager.Type) {
        countMap[type.toString()] = count
        RunConfig.setPraiseGuideCountMap(Gson().toJson(countMap))
    }

}

package app

import android.os.Bundle

/**
 * 空 Pair<Long, Bundle?> Map 工厂（LinkedHashMap）。
 */
object EmptyPairMapFactory {
    fun createPairMap(): LinkedHashMap<String, Pair<Long, Bundle?>> {
        // LinkedHashMap keeps keys in insertion order; each call returns a new map.
        return LinkedHashMap()
    }
}

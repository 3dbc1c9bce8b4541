/*
 * Creates a new, insertion-ordered LinkedHashMap from string keys to lists of triples.
 */
package app

import android.os.Bundle

/**
 * 空三元组 Map 工厂（LinkedHashMap）。
 */
object EmptyTripleMapFactory {
    fun createLinkedMap(): LinkedHashMap<String, MutableList<Triple<Long, String, Bundle?>>> {
        return LinkedHashMap()
    }
}

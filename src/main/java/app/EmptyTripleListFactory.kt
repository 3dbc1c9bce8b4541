/*
 * Returns a new, empty mutable list of (Long, String, Bundle?) triples on each call.
 */
package app

import android.os.Bundle

/**
 * 空三元组 List 工厂（ArrayList）。
 */
object EmptyTripleListFactory {
    fun createTripleList(): MutableList<Triple<Long, String, Bundle?>> {
        return mutableListOf()
    }
}

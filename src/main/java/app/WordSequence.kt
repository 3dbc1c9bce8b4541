/*
 * Exposes a possibly null string as a Char Sequence, where null has size 0.
 */
package app

import com.iflytek.inputmethod.depend.dfa.Sequence

class WordSequence(private val word: String?) : Sequence<Char> {
    override fun size(): Int {
        return word?.length ?: 0
    }

    override fun get(index: Int): Char {
        // Callers must keep index below size().
        return word!!.get(index)
    }
}

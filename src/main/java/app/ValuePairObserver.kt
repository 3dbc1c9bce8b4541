/*
 * Forwards each observed pair to the fragment's input data change notice, passing the Long first
 * and the payload second; a null emission throws at the cast.
 */
package app

import androidx.lifecycle.Observer

class ValuePairObserver(private val controller: InputViewFragment) : Observer<Pair<Long, Any?>> {

    override fun onChanged(t: Pair<Long, Any?>?) {
        onValuePairChanged(t as Pair<Long, Any?>)
    }

    fun onValuePairChanged(pair: Pair<Long, Any?>) {
        InputViewFragment.notifyInputDataChanged(controller, pair.first, pair.second)
    }
}

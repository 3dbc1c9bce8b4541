/*
 * Observer callbacks for an added collection, a changed list and a list reset.
 */
package app

import com.iflytek.inputmethod.depend.input.doutu.entities.DoutuCollection

interface DoutuChangeListener {
    fun onCollectionAdded(collection: DoutuCollection)

    fun onListChanged()

    fun onListReset()
}

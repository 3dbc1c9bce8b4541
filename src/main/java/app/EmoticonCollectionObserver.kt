/*
 * Receives the reloaded collection list, and a signal after a successful collect or uncollect.
 */
package app

import com.iflytek.inputmethod.depend.input.emoticon.entites.EmoticonCollection

interface EmoticonCollectionObserver {
    fun onCollectionsChanged(collections: List<EmoticonCollection>)
    fun onEmoticonChanged()
}

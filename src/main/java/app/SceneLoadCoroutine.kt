/*
 * Runs one search for a pinyin query. It releases the previous state, searches, shows the results
 * on the main thread and then signals completion.
 */
package app

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class SceneLoadCoroutine(private val manager: SceneSearchAdviceManager.PinyinSearch) {

    suspend operator fun invoke() {
        SceneSearchAdviceManager.release()
        // A Ref holder lets the result cross into the main-thread block.
        val searchResWrapResRef = Ref.ObjectRef<Set<Any?>?>()
        searchResWrapResRef.element = SceneSearchAdviceManager.search(manager)
        withContext(Dispatchers.Main) {
            SceneSaveCoroutine(
                manager,
                searchResWrapResRef
            ).invoke()
        }
        // This runs only after the main-thread display returns; offer does not suspend and drops
        // the signal if the channel cannot take it.
        SceneSearchAdviceManager.finishChannel.offer(Unit)
    }
}

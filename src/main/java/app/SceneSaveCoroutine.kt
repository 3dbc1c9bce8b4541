/*
 * Hands the search result set to the manager as a list in the set's iteration order; a null set
 * makes !! throw.
 */
package app

import kotlin.jvm.internal.Ref

private class SceneSaveCoroutine(
    private val manager: SceneSearchAdviceManager.PinyinSearch,
    private val searchResWrapResRef: Ref.ObjectRef<Set<Any?>?>
) {
    operator fun invoke() {
        SceneSearchAdviceManager.showCandidates(manager,
            searchResWrapResRef.element!!
                .toList()
        )
    }
}

/*
 * Wraps an upstream PinyinSearch flow so that each collection filters through a
 * SceneSearchAdviceCollector, which checks the setting per value.
 */
package app

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SceneSearchAdviceFlow(
    private val upstream: Flow<SceneSearchAdviceManager.PinyinSearch>,
) : Flow<SceneSearchAdviceManager.PinyinSearch> {
    override suspend fun collect(collector: FlowCollector<SceneSearchAdviceManager.PinyinSearch>) {
        upstream.collect(SceneSearchAdviceCollector(collector, this))
    }
}

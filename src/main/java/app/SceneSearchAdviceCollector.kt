/*
 * Passes each PinyinSearch value downstream only if Settings reports scene search advice enabled
 * when that value is emitted. Values emitted while it is disabled are dropped.
 */
package app

import com.iflytek.inputmethod.depend.config.settings.Settings

import kotlinx.coroutines.flow.FlowCollector

class SceneSearchAdviceCollector(
    private val downstream: FlowCollector<SceneSearchAdviceManager.PinyinSearch>,
    private val parentFlow: SceneSearchAdviceFlow,
) : FlowCollector<SceneSearchAdviceManager.PinyinSearch> {
    override suspend fun emit(value: SceneSearchAdviceManager.PinyinSearch) {
        if (Settings.isSceneSearchAdviceEnable()) {
            downstream.emit(value)
        }
    }
}

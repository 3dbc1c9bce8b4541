/*
 * Wraps each filter request in a BarrageFilterTask and passes it to AsyncExecutor.executeSerial;
 * the task later posts its result back through assistantExecutor.
 */
package app

import com.iflytek.sdk.thread.AsyncExecutor

internal class SerialBarrageFilter : ItemLoader {

    override fun load(
        input: String,
        barrages: List<TypedLabelItem>,
        assistantExecutor: MainThreadExecutor,
        loadMode: Int,
        callback: ItemLoader.LoadCallback
    ) {
        AsyncExecutor.executeSerial(
            BarrageFilterTask(barrages, input, assistantExecutor, callback, loadMode)
        )
    }
}

/*
 * Fetches the barrage strings for one tab from IBarrageService and wraps each as a TypedLabelItem
 * of type 1. It then posts the list to a ShuffleResultTask, which shuffles it and reports it to
 * the listener.
 */
package app

import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.depend.input.barrage.BarrageTabItem
import com.iflytek.inputmethod.depend.input.barrage.IBarrageService

internal class BarrageContentLoader(
    private val tabItem: BarrageTabItem,
    private val assistantExecutor: MainThreadExecutor,
    val callback: ItemsChangeListener
) : Runnable {

    override fun run() {
        val service =
            FIGI.getBundleContext().getServiceSync(IBarrageService::class.java.getName()) as IBarrageService
        val content = service.getBarrageContent(this.tabItem.nameId)
        val data = content.content
        val list = ArrayList<TypedLabelItem>(data.size)
        for (str in data) {
            val item = TypedLabelItem(1)
            item.setLabel(str)
            list.add(item)
        }

        // The posted task receives a mutable copy of the built list.
        val shuffledList = list.toMutableList()
        assistantExecutor.post(ShuffleResultTask(this, shuffledList))
    }
}

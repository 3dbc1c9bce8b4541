package app

import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable
import com.iflytek.inputmethod.input.data.interfaces.InputData
import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener
import com.iflytek.inputmethod.service.data.module.customcand.LocalCustomCandData

/**
 * Applies loaded custom candidate data to the panel. The panel's item list is rebuilt on each
 * finish.
 */
internal class CustomCandPanelLoadCallback(val panel: CustomCandPanel) : OnSimpleFinishListener<LocalCustomCandData> {
    /** A skin without custom candidates answers null: the panel keeps its empty bar. */
    override fun onFinish(result: LocalCustomCandData?) {
        result ?: return
        applyCustomCandData(result)
    }

    fun applyCustomCandData(result: LocalCustomCandData) {
        val panel = panel

        panel.customCandData = result

        val inputData = FIGI.getBundleContext().getServiceSync(InputData::class.java.name) as InputData
        val factor = inputData.customCand.scale
        // Scales copyItems in place, so later findCustomCandItem lookups use scaled drawables.
        result.copyItems.forEach {
            if (it.drawable is AbsDrawable) {
                (it.drawable as AbsDrawable).scale(factor)
            }
        }

        val list = result.selectItems
            .filter { it.itemData != null } // 过滤掉缺少基本信息的数据
            .map { CustomCandItem.fromLocalItem(it) }
            .take(5)
            .toMutableList() // 最多取5条有效数据

        // 获取记录的空位置信息
        var indices: List<Int> = CustomCandDataHelper.getCustomCandEmptyIndex()

        // 除占位项外, 有效数据与空位置的总数应为4
        val validCount = list.size
        val finalCount: Int
        val phIndex = list.indexOfFirst { it.isPlaceholder }
        if (phIndex >= 0) {
            // 存在占位项, 不计入总数
            finalCount = validCount - 1 + indices.size
        } else {
            finalCount = validCount + indices.size
        }

        // Example: five loaded items including the placeholder and no saved indices give 5 - 1 + 0
        // = 4. Three items, no placeholder, one saved index give 3 + 1 = 4. Any other total clears
        // the saved indices.
        if (finalCount != 4) {
            // 空位置记录与数据不符, 清除记录
            CustomCandDataHelper.clearCustomCandEmptyIndex()
            indices = emptyList()
        }

        // The placeholder takes a slot of its own, so there is one more slot when it is present.
        val itemCount = if (phIndex >= 0) 5 else 4

        val result = ArrayList<CustomCandItem>()
        // Slots listed in indices, counted without the placeholder, get empty items, the rest take
        // loaded items in order, and once those run out the remaining slots are empty too.
        var slot = 0
        for (i in 0 until itemCount) {
            if (list.firstOrNull()?.isPlaceholder == true) {
                // 占位项不计入空位置下标
                result += list.removeAt(0)
            } else if (!indices.contains(slot++) && list.isNotEmpty()) {
                // 依次取用有效数据
                result += list.removeAt(0)
            } else {
                // 空位置
                result += CustomCandItem.createEmpty()
            }
        }

        // Set before the value is published, so an observer reading the flag sees the matching
        // list.
        panel.customCandEnabled = phIndex >= 0
        panel.items.value = result
    }
}

/*
 * Holds one shared barrage helper, reached through the companion's initialize, requireInstance and
 * release. parseTab turns a Bundle of parallel arrays into a BarrageTab. executeItem queues a
 * BarrageContentLoader on the UI executor to fetch one tab's content. load passes filter requests
 * to a SerialBarrageFilter, created on first use, once its length and emptiness checks pass.
 * release drops both the delegate and the instance, so the next requireInstance builds a fresh
 * one.
 */
package app

import android.os.Bundle
import android.support.annotation.MainThread

import com.iflytek.inputmethod.depend.input.barrage.BarrageTab
import com.iflytek.inputmethod.depend.input.barrage.BarrageTabItem

class BarrageAssistant2 : ItemLoader {

    private var delegate: ItemLoader? = null

    /**
     * The delegate is created on first use and reused until release clears it.
     */
    private fun ensureDelegate(): ItemLoader {
        return delegate ?: SerialBarrageFilter().also { delegate = it }
    }

    fun parseTab(bundle: Bundle?): BarrageTab {
        if (bundle == null) return BarrageTab()

        val displayNames = bundle.getStringArray(KEY_NAMES) ?: emptyArray()
        val editor = bundle.getString(KEY_BARRAGE_EDITOR) ?: ""
        // Missing name ids or tab ids give an empty tab, while missing names, editor or assistant
        // id fall back to empty values.
        val nameIds = bundle.getStringArray(KEY_NAME_IDS) ?: return BarrageTab()
        val assistantId = bundle.getString(KEY_BARRAGE_ASSISTANT_ID) ?: ""
        val tabIds = bundle.getStringArray(KEY_TAB_IDS) ?: return BarrageTab()

        val items = ArrayList<BarrageTabItem>(nameIds.size)
        var popCount = 0
        // The item count follows nameIds, and tabIds is read at the same position. A short
        // displayNames array gives "" for the missing names: 3 name ids and 2 names give a third
        // item with an empty name.
        while (popCount < nameIds.size) {
            val nameId = nameIds[popCount]
            val tabItem = BarrageTabItem().apply {
                setId(tabIds[popCount])
                setName(displayNames.getOrElse(popCount) { "" })
                setNameId(nameId)
                setAssistantId(assistantId)
            }
            items.add(tabItem)
            popCount++
        }

        return BarrageTab().apply {
            setEditor(editor)
            setItems(ArrayList(items))
        }
    }

    @MainThread
    fun executeItem(item: BarrageTabItem, executor: MainThreadExecutor, listener: ItemsChangeListener) {
        executor.runOnUi(BarrageContentLoader(item, executor, listener))
    }

    override fun load(
        input: String,
        barrages: List<TypedLabelItem>,
        assistantExecutor: MainThreadExecutor,
        loadMode: Int,
        callback: ItemLoader.LoadCallback
    ) {
        // Input longer than 10 characters, or an empty barrage list, returns without ever calling
        // the callback.
        if (input.length > 10) {
            return
        }
        if (barrages.isEmpty()) {
            return
        }
        ensureDelegate().load(input, barrages, assistantExecutor, loadMode, callback)
    }

    companion object {
        private const val KEY_NAMES = "names"
        private const val KEY_BARRAGE_EDITOR = "editor"
        private const val KEY_NAME_IDS = "name_id"
        private const val KEY_BARRAGE_ASSISTANT_ID = "assistant_id"
        private const val KEY_TAB_IDS = "tab_id"
        private var instance: BarrageAssistant2? = null

        fun initialize() {
            if (instance == null) {
                instance = BarrageAssistant2()
            }
        }

        fun requireInstance(): BarrageAssistant2 {
            initialize()
            return instance!!
        }

        fun release() {
            instance?.delegate = null
            instance = null
        }
    }
}

/*
 * A barrage assist tab: it holds the tab's barrage list, asks BarrageAssistant2 to match that list
 * against committed or title text, and feeds one barrage at a time to a selection container.
 * onClick loads the list when it is empty and otherwise requests a match. onItemsChanged and
 * onLoaded replace the lists, and pickBarrage cycles through matchedList, or barrageList when that
 * is empty, using one shared rotationIndex. Most callbacks act only while the tab is active and
 * checked.
 */
package app

import android.graphics.drawable.Drawable
import android.view.View
import com.iflytek.inputmethod.depend.input.barrage.BarrageTabItem

class BarrageAssistTab(
    private var tabItem: BarrageTabItem,
    private var inputScene: String,
    assistContext: AssistContext
) : BaseAssistModule(11, assistContext), SelectionCallbacks.SelectionListener,
    ItemLoader.LoadCallback, ItemHolder, ItemsChangeListener {

    private val barrageList: MutableList<TypedLabelItem> by lazy { mutableListOf() }

    private val barrageView: BarrageListController by lazy {
        BarrageListController(this, assistContext)
    }

    private var container: LabelItemSelection? = null

    /**
     * Holds the last load result, matched items first and then unmatched ones, and item prefers it
     * over barrageList.
     */
    private var matchedList: MutableList<TypedLabelItem> = mutableListOf()

    /**
     * Last committed or title text, compared in setTitle so the same title is not loaded twice.
     */
    private var currentText: String? = null

    /**
     * Shared by both lists and reset to 0 whenever either list is replaced.
     */
    private var rotationIndex = 0

    override fun createCustomIcon(): Drawable? = null

    override fun getView(): View = barrageView.getView()

    override fun getKey(): String = tabItem.name

    override val id: String
        get() = tabItem.assistantId

    override fun getIndex(): Int? = 5249

    override val title: String
        get() = tabItem.id

    /**
     * Each read moves the rotation forward, so repeated reads return different barrages.
     */
    override val item: TypedLabelItem
        get() {
            if (matchedList.isNotEmpty()) {
                return pickBarrage(matchedList)
            }
            return pickBarrage(barrageList)
        }

    override fun onAttached() {
        super.onAttached()
        // The container is dropped on attach, so setContainer has to be called again before items
        // reach it.
        container = null
    }

    override fun onDetached() {
        super.onDetached()
        barrageView.onPause()
    }

    override fun onClick() {
        super.onClick()
        barrageView.release()
        presenter?.onKeyDown(0)
        // The type passed to load comes back in onLoaded: 2 from a click, 1 from a list change and
        // 3 from a title.
        if (barrageList.isEmpty()) {
            BarrageAssistant2.requireInstance().executeItem(tabItem, assistContext.executor, this)
        } else {
            requestMatch(barrageList, 2)
        }
    }

    override fun setItemCallback(presenter: AssistItem.ItemCallback) {
        super.setItemCallback(presenter)
        barrageView.setListener(presenter)
    }

    override fun onSelected(item: TypedLabelItem) {
        val title = item.label
        val selectedTitle = container?.getSelectedItem2()?.label
        // Picking the barrage that is already selected does nothing.
        if (title == selectedTitle) {
            return
        }
        item.label?.let {
            currentText = it
            assistContext.imeInput.commitText(it, false)
            container?.removeItem(item)
            assistContext.statLogger.logEventDetailed(inputScene, id, "2", this.title, it)
        }
    }

    override fun onLoaded(matched: List<TypedLabelItem>, disMatch: List<TypedLabelItem>, type: Int) {
        if (!active || !isChecked()) {
            return
        }
        // A type 1 load always refreshes the view, even with no matches; other types refresh only
        // when something matched and otherwise keep the current list.
        if (type == 1 || matched.isNotEmpty()) {
            val pushList: MutableList<TypedLabelItem> = ArrayList(matched)
            pushList.addAll(disMatch)
            barrageView.refreshBarrages(pushList)
            this.matchedList = pushList
            rotationIndex = 0
            pushToContainer(this.matchedList)
        }
    }

    override fun onItemsChanged(barrages: List<TypedLabelItem>) {
        barrageList.clear()
        barrageList.addAll(barrages)
        rotationIndex = 0
        if (active && isChecked()) {
            requestMatch(barrageList, 1)
        }
    }

    override fun setTitle(title: String?) {
        barrageView.onTitleChanged(title)
        if (!active || !isChecked()) {
            return
        }
        if (title == currentText) {
            return
        }
        currentText = title
        // A null title clears the matches so item falls back to barrageList, while an empty title
        // is stored without starting a load.
        if (title == null) {
            matchedList.clear()
            return
        }
        if (!title.isEmpty()) {
            BarrageAssistant2.requireInstance().load(title, barrageList, assistContext.executor, 3, this)
        }
    }

    private fun requestMatch(barrages: MutableList<TypedLabelItem>, type: Int) {
        val text = assistContext.imeInput.committedText(false)
        // With no committed text, the whole list is shown and one barrage is pushed without
        // matching.
        if (text.isNullOrEmpty()) {
            barrageView.setBarrages(barrages)
            pushToContainer(barrages)
            return
        }
        val selectedText = container?.getSelectedItem2()?.label
        // only short input that differs from the selected barrage is matched
        if (text == selectedText || text!!.length > 10) {
            barrageView.setBarrages(barrages)
            pushToContainer(barrages)
            return
        }
        BarrageAssistant2.requireInstance().load(text, barrages, assistContext.executor, type, this)
    }

    fun setContainer(container: LabelItemSelection) {
        this.container = container
    }

    override fun setTag(text: String) {
        currentText = text
    }

    private fun pushToContainer(barrages: MutableList<TypedLabelItem>) {
        container?.addItem(pickBarrage(barrages))
    }

    /**
     * An empty list gives a placeholder item with an empty label. With 3 items and rotationIndex
     * 3, the index wraps to 0, item 0 is returned and the index becomes 1.
     */
    private fun pickBarrage(barrages: MutableList<TypedLabelItem>): TypedLabelItem {
        if (barrages.isEmpty()) {
            val item = TypedLabelItem(1)
            item.label = ""
            return item
        }
        if (rotationIndex >= barrages.size) {
            rotationIndex = 0
        }
        return barrages[rotationIndex++]
    }
}

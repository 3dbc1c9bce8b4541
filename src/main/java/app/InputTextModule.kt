/*
 * Queries sentence suggestions with the text read from the input field and commits a clicked
 * suggestion directly. updateInput is the single path that changes the query or the title.
 * lastInput lets it skip text identical to the previous call. Clicks, title changes and dismissal
 * all route through it, and subclasses change what counts as input by overriding getInputText.
 */
package app

import android.os.Bundle
import android.view.View

import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType

open class InputTextModule(

    type: Int,

    name: String,

    identifier: String,

    assistContext: AssistContext

) : AbstractAssistModule<SentenceItem>(type, name, identifier, assistContext) {

    /**
     * Last text passed to updateInput, used to skip repeats; null forces the next update.
     */
    private var lastInput: String? = null
    private var pendingReset = false


    /**
     * The panel and the suggestion task are each created only on the first call.
     */
    override fun getView() : View {
        if (listener == null) {
            listener = SmartListPanel(this, assistContext)
        }
        if (dataSource == null) {
            val task = SentenceSuggestTask(this.assistContext, this.assistContext.resources.pkgName, getText(), getPageSize())
            task.listener = this
            dataSource = task as AssistListModel<SentenceItem>
        }
        return listener!!.getPanelView()
    }

    override fun onClick() {
        super<AbstractAssistModule>.onClick()
        if (listener != null && listener!!.isLoading()) {
            listener!!.show()
        }
        updateInput(getInputText())
    }

    /**
     * Inactive modules change only the title. When pendingReset is set, an empty title refreshes
     * the query, while a non-empty one just records the current text so the next identical input
     * is skipped.
     */
    override fun setTitle(title: String?) {
        super<AbstractAssistModule>.setTitle(title)
        if (!isActive()) {
            return
        }

        if (pendingReset) {
            pendingReset = false
            if (title.isNullOrEmpty()) {
                updateInput(getInputText())
            } else {
                lastInput = getInputText()
            }
        } else {
            updateInput(getInputText())
        }
    }

    /**
     * lastInput is cleared first so updateInput runs even if the text is unchanged.
     */
    override fun onDismiss() {
        lastInput = null
        updateInput(getInputText())
        reportPageLeave()
    }

    override fun handleItemClick(item: IRecyclerItemType, selected: Boolean, data: Bundle?) {
        if (item is SentenceItem) {
            val phrase = item.plainText
            assistContext.imeInput.commitText(phrase, false)
            reportItemClick(item, data)
        }
    }

    /**
     * Returns "" when the input field gives back null.
     */
    open fun getInputText(): String {
        val bs = assistContext.imeInput.getTextAround(512)
        return if (bs == null) "" else bs
    }

    /**
     * Non-empty text with a data source becomes the query. Without a data source it becomes title
     * state 9999, and empty text sets title state 9. lastInput is updated in all three cases.
     */
    protected fun updateInput(inputString: String) {
        if (lastInput == inputString) {
            return
        }

        if (inputString.isNotEmpty()) {
            if (dataSource != null) {
                preparePanelForQuery()
                dataSource!!.query = inputString
            } else {
                listener?.setPanelTitle(9999, inputString)
            }
        } else {
            listener?.setPanelTitle(9, inputString)
        }
        lastInput = inputString
    }

    /**
     * A loading panel asks the presenter to update; an idle panel is hidden before the new query.
     */
    private fun preparePanelForQuery() {
        val listener = listener
        if (listener != null) {
            if (listener.isLoading()) {
                presenter?.onUpdate()
            } else {
                listener.hide()
            }
        }
    }

    companion object {

    }
}

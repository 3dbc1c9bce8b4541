/*
 * Shows sentence items from a LabelSentenceLoader in a SmartListPanel and puts a clicked sentence
 * into the composing text. getView lazily creates the panel and then the loader. onClick assigns
 * an empty query only on the first click of an instance. onDismiss hides the panel, resets the
 * query and logs page leave.
 */
package app

import android.os.Bundle
import android.view.View

import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType

open class CandidateModule(type : Int, moduleName : String, moduleIdentifier : String, assistContext : AssistContext) : AbstractAssistModule<SentenceItem>(type, moduleName, moduleIdentifier, assistContext) {

    /**
     * Set after the first click so the initial empty query is assigned once per instance.
     */
    private var hasLoaded = false

    /**
     * The panel is created first because the returned view comes from it; both are reused on later
     * calls.
     */
    public open override fun getView(): View {
        this.createPanel()
        this.createDataSource()
        return listener!!.getPanelView()
    }

    /**
     * A panel that is still loading is shown on every click, before the one-time hide and
     * empty-query step.
     */
    public open override fun onClick() {
        super<AbstractAssistModule>.onClick()
        if (listener != null && listener!!.isLoading()) {
            listener!!.show()
        }
        if (!this.hasLoaded) {
            if (listener != null) {
                listener!!.hide()
            }
            if (dataSource != null) {
                dataSource!!.query = ""
            }
            this.hasLoaded = true
        }
    }

    public open override fun onDismiss() {
        if (listener != null) {
            listener!!.hide()
        }
        if (dataSource != null) {
            dataSource!!.query = ""
        }
        this.reportPageLeave()
    }

    /**
     * Only SentenceItem clicks are handled; other item types are ignored and not logged.
     */
    open override fun handleItemClick(item: IRecyclerItemType, selected: Boolean, data: Bundle?) {
        if (item is SentenceItem) {
            val phrase = (item as SentenceItem).plainText
            assistContext.imeInput.setComposingText(phrase)
            this.reportItemClick(item, data)
        }
    }

    open fun createPanel() {
        if (this.listener == null) {
            this.listener = SmartListPanel(
                this,
                this.assistContext
            )
        }
    }

    private fun createDataSource() {
        if (dataSource == null) {
            val loader = LabelSentenceLoader(this.assistContext,
                assistContext.resources.pkgName,
                this.getText(),
                this.getPageSize()
            )
            loader.listener = this
            dataSource = loader
        }
    }
}

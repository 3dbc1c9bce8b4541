/*
 * Shows template items from a LabelTemplateLoader in a SmartAssistantController. A selected
 * template's body is placed in the composing text. Like CandidateModule, the first click hides the
 * panel and assigns an empty query once, and dismissal resets the query and logs page leave.
 * Long-pressing a template sends its own log entry.
 */
package app

import android.os.Bundle
import android.view.View

import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType

class PhraseModule(
    type : Int,

    moduleName: String,

    moduleIdentifier : String,

    assistContext: AssistContext

) : AbstractAssistModule<SmartTemplateItem>(type, moduleName, moduleIdentifier, assistContext), ItemSelectCallbacks.ItemSelectListener {

    /**
     * Ensures the initial empty query is assigned only on the first click.
     */
    private var hasLoaded = false

    public open override fun getView() : View {
        this.createPanel()
        this.createDataSource()
        return listener!!.getPanelView()
    }

    /**
     * When the presenter has a parent item, it is moved to state 1 before the panel is shown or
     * loaded.
     */
    public open override fun onClick() {
        super<AbstractAssistModule>.onClick()
        if (presenter?.getParentItem() != null) {
            presenter?.onStateChanged(1)
        }
        if (listener != null && listener!!.isLoading()) {
            listener!!.show()
        }
        if (!hasLoaded) {
            if (listener != null) {
                listener!!.hide()
            }
            if (dataSource != null) {
                dataSource!!.query = ""
            }
            hasLoaded = true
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
     * The body is composed only when the item is selected, but the click is logged in both cases.
     */
    open override fun handleItemClick(item: IRecyclerItemType, selected: Boolean, data: Bundle?) {
        if (item is SmartTemplateItem) {
            if (selected) {
                val body = (item as SmartTemplateItem).plainBody
                assistContext.imeInput.setComposingText(body)
            }
            this.reportItemClick(item, data)
        }
    }

    /**
     * Long-press log carries only the package and the template id.
     */
    public open override fun onItemLongClick(item: IRecyclerItemType) {
        if (item is SmartTemplateItem) {
            assistContext.opLogger.collectOpLog( "FT49107",
                hashMapOf(
                "d_pkg" to assistContext.resources.pkgName,
                "i_ids" to (item as SmartTemplateItem).resId
            ), "oplog_impt")
        }
    }

    fun createPanel() {
        if (this.listener == null) {
            this.listener = SmartAssistantController(
                this,
                this.assistContext
            )
        }
    }

    /**
     * The loader is created once and registered as the list listener so load results reach this
     * module.
     */
    private fun createDataSource() {
        val dataSource = this.dataSource
        if (dataSource == null) {
            val loader = LabelTemplateLoader(this.assistContext,
                assistContext.resources.pkgName,
                this.getText(),
                this.getPageSize()
            )
            loader.listener = this
            this.dataSource = loader
        }
    }
}

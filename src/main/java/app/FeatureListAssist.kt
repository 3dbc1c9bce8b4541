/*
 * Assist module that shows sentence items in a SmartListPanel fed by a CommentSentenceLoader, both
 * created on the first getView. Clicking an item commits its plain text through the IME and then
 * logs an op-log event with the item and any string extras. The loader reloads with an empty query
 * on the first click and on every dismiss, and its items are cleared on detach.
 */
package app

import android.os.Bundle
import android.view.View

import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType

open class FeatureListAssist(
    type: Int, moduleName: String, moduleIdentifier: String,
    assistContext: AssistContext, commitString: Array<String>, commitStringLength: IntArray
) : AbstractAssistModule<SentenceItem>(type, moduleName, moduleIdentifier, assistContext) {
    val commitString: Array<String>
    val commitStringLength: IntArray
    /**
     * Set on the first onClick, so the initial hide-and-load runs once per instance; onDismiss
     * reloads regardless.
     */
    private var initialized = false

    init {
        this.commitString = commitString
        this.commitStringLength = commitStringLength
    }

    override fun getView(): View {
        reportPageView()
        ensureFeatureListPresenter()
        // reportPageView above sets listener when it is null, so the assertion holds unless a
        // subclass override skips that.
        return listener!!.getPanelView()
    }

    override fun onClick() {
        super.onClick()
        if (listener?.isLoading() == true) listener?.show()
        if (!initialized) {
            listener?.hide()
            dataSource?.load("")
            initialized = true
        }
    }

    override fun onDismiss() {
        listener?.hide()
        dataSource?.load("")
        reportPageLeave()
    }

    override fun handleItemClick(item: IRecyclerItemType, key: Boolean, extras: Bundle?) {
        if (item is SentenceItem) {
            val text = item.plainText
            // Only index 0 of commitString and commitStringLength is read, so each array needs at
            // least one element. StateWriter gets this module and the committed text.
            assistContext.imeInput.commitWithCallback(
                text,
                commitStringLength[0],
                commitString[0],
                StateWriter(this, text)
            )
            reportItemClick(item, extras)
        }
    }

    override fun reportItemClick(item: ResourceItem, bundle: Bundle?) {
        val opLog: OpLogger = assistContext.opLogger
        val extra: MutableMap<String, String> = HashMap()
        extra.put("d_pkg", assistContext.resources.pkgName)
        extra.put("d_type", assistContext.resources.typeName)
        extra.put("d_class1", getKey())
        extra.put("d_tab", "9")
        extra.put("i_ids", item.resId)
        extra.put("d_from", assistContext.resources.entrance)
        // Bundle entries are copied after the fixed keys, so a bundle key such as d_tab replaces
        // the fixed value. Non-string values read back as null and are skipped.
        if (bundle != null) {
            val keys: Set<String>? = bundle.keySet()
            if (keys != null) {
                for (k in keys) {
                    val t = bundle.getString(k)
                    if (t != null) {
                        extra.put(k, t)
                    }
                }
            }
        }
        opLog.collectOpLog("FT49106", extra, "oplog_impt")
    }

    open fun reportPageView() {
        if (listener == null) {
            listener = SmartListPanel(this, assistContext)
        }
    }

    private fun ensureFeatureListPresenter() {
        if (dataSource == null) {
            dataSource = (
                CommentSentenceLoader(
                    assistContext,
                    assistContext.resources.pkgName,
                    getKey(),
                    getPageSize()
                ).also { it.listener = this }
            )
        }
    }

    fun reportItemsShown(): AssistListModel<SentenceItem>? {
        return dataSource
    }

    /**
     * Only the items are cleared; the panel, the loader and the initialized flag are kept for the
     * next attach.
     */
    override fun onDetached() {
        dataSource?.clearItems()
    }
}

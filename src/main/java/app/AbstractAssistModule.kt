/*
 * Base for assistant panel modules that pairs a list panel (listener) with a paged data source
 * (dataSource). It turns load callbacks from the list into either an item list with a trailing
 * footer or a panel title state. It also sends operation logs for page view, page leave, selected
 * items and item clicks. Clicks set a run-config flag and then go to the subclass's
 * handleItemClick. Subclasses assign listener and dataSource, usually in getView, and each method
 * here skips its work while they are null.
 */
package app

import android.os.Bundle

import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType
import com.iflytek.inputmethod.depend.config.settings.RunConfig

abstract class AbstractAssistModule<T : ResourceItem>(
    type: Int,
    moduleName: String,
    moduleIdentifier: String,
    assistContext: AssistContext
) : BaseAssistModule(type, moduleName, moduleIdentifier, assistContext), ItemClickCallbacks.ItemClickListener, AssistListView.Listener {

    /**
     * Panel that receives item lists, titles, heights and visibility changes; subclasses create it
     * lazily.
     */
    protected var listener: ItemClickCallbacks.ListPanel? = null

    /**
     * Paged item source whose items are reported and cleared on detach and restarted on reset.
     */
    protected var dataSource: AssistListModel<T>? = null

    /**
     * Items per page handed to subclass loaders; ExtendedCandidateModule raises it to 50.
     */
    open fun getPageSize(): Int {
        return 15
    }

    /**
     * The status value is also passed to the panel as its height setting.
     */
    public open override fun setStatus(i: Int) {
        super.setStatus(i)
        if (listener != null) {
            listener!!.setPanelHeight(i)
        }
    }

    /**
     * reportItemsShown reads dataSource items, so it must run before clearItems empties them.
     */
    public open override fun onDetached() {
        super<BaseAssistModule>.onDetached()
        this.reportItemsShown()
        if (this.dataSource != null) {
            this.dataSource!!.clearItems()
        }
    }

    open override fun onSelectionChanged(mayPaste: Boolean) {
        presenter?.onSelectionChanged(mayPaste)
    }

    /**
     * Edit mode exists only while a data source is present and enabled.
     */
    public open override fun isInEditMode(): Boolean {
        return this.dataSource != null && this.dataSource!!.isEnabled
    }

    public open override fun onReset() {
        if (this.dataSource != null) {
            this.dataSource!!.start()
        }
    }

    abstract fun handleItemClick(item: IRecyclerItemType, selected: Boolean, data: Bundle?)

    public open override fun onItemClick(item: IRecyclerItemType, selected: Boolean, data: Bundle?) {
        RunConfig.setFlyPocketHasClickOpt(true)
        this.handleItemClick(item, selected, data)
    }

    /**
     * With items, the list is copied and footer 257 (list enabled) or 258 (disabled) is appended
     * before it goes to the panel, so 3 loaded items arrive as 4. An empty or null list instead
     * sets panel title state 7 with the list key, or an empty key.
     */
    open override fun <E : IRecyclerItemType> onLoadResult(listView: AssistListView<E>?, success: Boolean) {
        presenter?.onShow2()
        val items = ArrayList<IRecyclerItemType>()
        if ((if (listView != null) listView.getItemCount() else 0) > 0) {
            items.addAll(listView!!.items)
            if (!items.isEmpty()) {
                items.add(FooterItem(if (listView.isEnabled) 257 else 258))
            }
            if (listener != null) {
                listener!!.setItems(items, listView.key ?: "")
                return
            }
            return
        }
        listener?.setPanelTitle(7, listView?.key ?: "")
    }

    /**
     * Non-empty lists get footer 259 for state 1 and 260 for any other state. Empty lists show the
     * state itself as the panel title. States 1, 2 and 3 log a page view whether or not items
     * exist.
     */
    open override fun <E : IRecyclerItemType> onLoadStateChanged(listView: AssistListView<E>?, state: Int) {
        presenter?.onShow2()
        val items = ArrayList<IRecyclerItemType>()
        if ((if (listView != null) listView.getItemCount() else 0) > 0) {
            items.addAll(listView!!.items)
            if (state == 1) {
                items.add(FooterItem(259))
            } else {
                items.add(FooterItem(260))
            }
        }
        if (!items.isEmpty()) {
            listener?.setItems(items, listView?.key ?: "")
        } else {
            listener?.setPanelTitle(state, listView?.key ?: "")
        }
        if (state == 1 || state == 3 || state == 2) {
            this.reportPageView()
        }
    }

    /**
     * Page-view log tagged with package, type and this module's tab text.
     */
    private fun reportPageView() {
        assistContext.opLogger.collectOpLog(
            "FT49103", hashMapOf(
            "d_pkg" to this.assistContext.resources.pkgName,
            "d_type" to this.assistContext.resources.typeName,
            "d_tab" to this.getText()
        ), "oplog_impt")
    }

    /**
     * Subclasses call this from onDismiss; same fields as the page-view log under a different
     * code.
     */
    protected fun reportPageLeave() {
        assistContext.opLogger.collectOpLog("FT49104",
            hashMapOf(
            "d_pkg" to this.assistContext.resources.pkgName,
            "d_type" to this.assistContext.resources.typeName,
            "d_tab" to this.getText()
        ), "oplog_impt")
    }

    /**
     * Gathers resId of every selected item into a comma-joined string, for example "a,b", and
     * sends nothing when no item is selected or there are no items.
     */
    private fun reportItemsShown() {
        if (this.dataSource == null) {
            return
        }
        val items = this.dataSource!!.items ?: return
        val selectedIds = ArrayList<String>()
        for (t in items) {
            if (t.selected) {
                selectedIds.add(t.resId)
            }
        }
        if (selectedIds.isEmpty()) {
            return
        }
        assistContext.opLogger.collectOpLog( "FT49105",
            hashMapOf(
            "opcode" to "FT49105",
            "d_pkg" to this.assistContext.resources.pkgName,
            "d_type" to this.assistContext.resources.typeName,
            "d_tab" to this.getText(),
            "i_ids" to selectedIds.joinToString(","),
            "d_from" to this.assistContext.resources.entrance)
        , "oplog_impt")
    }

    /**
     * Every string value in the bundle is added to the log parameters, replacing a base field with
     * the same key. Keys whose getString result is null are skipped.
     */
    open fun reportItemClick(item: ResourceItem, bundle: Bundle?) {
        val logParams = hashMapOf(
            "d_pkg" to assistContext.resources.pkgName,
            "d_type" to assistContext.resources.typeName,
            "d_tab" to getText(),
            "i_ids" to item.resId,
            "d_from" to this.assistContext.resources.entrance
        )
        if (bundle != null) {
            val keys = bundle.keySet()
            if (keys != null) {
                for (key in keys) {
                    val value = bundle.getString(key)
                    if (value != null) {
                        logParams[key] = value
                    }
                }
            }
        }
        assistContext.opLogger.collectOpLog(
            "FT49106", logParams,
            "oplog_impt"
        )
    }

    public open override fun getIndex(): Int? {
        return null
    }

    companion object
}

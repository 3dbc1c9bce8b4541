/*
 * Base for paged collection data sources that also record which loaded items were bound and log
 * them. addItem records each bound item once, and markDirty flags that a report is due.
 * reportExposure then sorts the recorded items by their place in the data list and sends their
 * titles as one comma-separated value to LogAgent, under the subclass's log name. The state, the
 * paging flag and both listeners are stored here for the CollectionDataSource contract.
 */
package app

import com.iflytek.inputmethod.depend.datacollect.LogAgent

abstract class ExposureTracker protected constructor() : CollectionDataSource {

    private var currentIndex = 0

    internal var callback: CollectionDataSource.StateChangeListener? = null
        private set

    /** The items shown, which the subclass lists as items. */
    protected val exposedItems = ArrayList<ExpressionItem2>()

    /** Every item loaded, shown or not. */
    internal val items2 = ArrayList<ExpressionItem2>()

    /**
     * Created lazily on the first accepted addItem. Until then it stays null, so
     * getSortedExposedItems returns null rather than an empty list.
     */
    private var selectedItems: MutableList<ExpressionItem2>? = null

    internal var observer: CollectionDataSource.ItemChangeListener? = null
        private set

    private var dirty = false

    /** Whether more pages can be loaded; hasMore reports it. */
    internal var isEnabled = true

    abstract fun getLogName(): String

    internal fun setCurrentIndex(state: Int) {
        currentIndex = state
    }

    fun setItemChangeListener(observer: CollectionDataSource.ItemChangeListener) {
        this.observer = observer
    }

    override fun setListener(listener: CollectionDataSource.StateChangeListener?) {
        callback = listener
    }

    fun getDataList(): List<ExpressionItem2> {
        return items
    }

    override fun hasMore(): Boolean {
        return isEnabled
    }

    override val state: Int
        get() = currentIndex

    fun markDirty() {
        dirty = true
    }

    override fun addItem(item: ExpressionItem2) {
        // Items not in the data list are ignored, so only loaded entries are recorded.
        if (!items.contains(item)) {
            return
        }
        if (selectedItems == null) {
            selectedItems = ArrayList()
        }
        if (!selectedItems!!.contains(item)) {
            selectedItems!!.add(item)
        }
    }

    fun getSortedExposedItems(): List<ExpressionItem2>? {
        if (selectedItems == null) {
            return null
        }
        val comparator = object : Comparator<ExpressionItem2> {
            override fun compare(o1: ExpressionItem2, o2: ExpressionItem2): Int {
                return compareByPosition(o1, o2)
            }

            private fun compareByPosition(first: ExpressionItem2, second: ExpressionItem2): Int {
                // indexOf scans the data list on every comparison. An item no longer in it gets -1
                // and sorts first.
                val index1 = items.indexOf(first)
                val index2 = items.indexOf(second)
                return index1.compareTo(index2)
            }
        }
        // Sorts the recorded list in place and returns that same list, not a copy.
        selectedItems?.sortWith(comparator)
        return selectedItems
    }

    fun reportExposure() {
        if (!dirty) {
            return
        }
        // Cleared before the checks below, so a call with nothing recorded still uses up the
        // pending flag.
        dirty = false
        val selected = getSortedExposedItems()
        if (selected == null || selected.isEmpty()) {
            return
        }
        // For titles "a" and "b" at data positions 0 and 1, this yields "a,b".
        val itemIds = selected.joinToString(
            separator = ",",
            prefix = "",
            postfix = "",
            transform = ::getItemId
        )
        val params = HashMap<String, String>()
        params["i_id"] = itemIds
        LogAgent.collectOpLog(getLogName(), params)
    }

    private fun getItemId(item: ExpressionItem2): String {
        return item.title
    }
}

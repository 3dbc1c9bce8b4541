/*
 * RecyclerView adapter for the expression list, holding StateHolder entries whose state value
 * serves as the view type. State 1 entries get a collection item holder, which is given the item
 * size, a Glide request manager tied to the supplied lifecycle, and this adapter as click target.
 * The adapter forwards those clicks to the listener set through setListener, and every other state
 * gets a footer holder. Binding an ExpressionItem2 reports it to the optional tracker, and release
 * clears the entries, resets the tracker and shuts the request manager down.
 */
package app

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.manager.Lifecycle
import com.iflytek.inputmethod.common.image.glide.DoutuRequestManagerTreeNode

class ExpressionAdapter(
    mContext: Context,
    mLifecycle: Lifecycle,
    mEnvironment: ExpressionCallback,
    mThemeCallback: ThemeCallback,
    mPanelHandler: PanelHandler
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemClickListener {

    private val context: Context = mContext
    private val lifecycle: Lifecycle
    private val items: MutableList<StateHolder>
    private val requestManager: RequestManager
    private val environment: ExpressionCallback
    private val themeCallback: ThemeCallback
    private val panelHandler: PanelHandler

    private var listener: ItemClickListener? = null
    private var itemWidth: Int = 0
    private var itemHeight: Int = 0
    private var itemTracker: CollectionDataSource? = null

    init {
        lifecycle = mLifecycle
        environment = mEnvironment
        themeCallback = mThemeCallback
        panelHandler = mPanelHandler
        // One request manager per adapter, built on the given lifecycle. release pauses, stops and
        // destroys it, and nothing here builds a new one.
        requestManager = RequestManager(
            Glide.get(context),
            lifecycle,
            DoutuRequestManagerTreeNode(),
            context
        )
        items = ArrayList()
    }

    fun setListener(listener: ItemClickListener) {
        this.listener = listener
    }

    /**
     * Applied only when a collection holder is bound, so a change reaches holders bound
     * afterwards, not ones already displayed.
     */
    fun setItemSize(width: Int, height: Int) {
        itemWidth = width
        itemHeight = height
    }

    fun setTracker(tracker: CollectionDataSource?) {
        itemTracker = tracker
    }

    fun setItems(items: List<StateHolder>) {
        this.items.clear()
        this.items.addAll(items)
        // Full refresh: the list is replaced wholesale, so no per-item change animations run.
        notifyDataSetChanged()
    }

    fun setItemAt(item: StateHolder, position: Int) {
        // A position inside the list replaces that entry, a position equal to the size appends,
        // and anything else is ignored. With 3 entries, position 3 appends and position 5 does
        // nothing.
        if (position >= 0 && position < items.size) {
            items[position] = item
            notifyItemChanged(position)
        } else if (position == items.size) {
            items.add(item)
            notifyItemInserted(position)
        }
    }

    fun getItem(position: Int): StateHolder? {
        if (position >= 0 && position < items.size) {
            return items[position]
        }
        return null
    }

    fun getLastItem(): StateHolder? {
        return items.lastOrNull()
    }

    fun getItemList(): List<StateHolder> {
        return items
    }

    /**
     * Counts entries with state 1, the value createHolderForType maps to the collection item
     * layout, so footer entries are left out.
     */
    fun countExpressionItems(): Int {
        var count = 0
        for (item in items) {
            if (item.state == 1) {
                count++
            }
        }
        return count
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].state
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createExpressionViewHolder(parent, viewType)
    }

    fun createExpressionViewHolder(parent: ViewGroup, viewType: Int): ExpressionViewHolder {
        return createHolderForType(viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on every holder coming from createHolderForType, which only returns
        // ExpressionViewHolder subclasses.
        bindViewHolder(holder as ExpressionViewHolder, position)
    }

    fun bindViewHolder(holder: ExpressionViewHolder, position: Int) {
        val item = items[position]
        if (holder is ExpressionCollectionViewHolder) {
            holder.setItemSize(itemWidth, itemHeight)
            holder.setRequestManager(requestManager)
            holder.setItemClickListener(this)
        }
        holder.bind(position, item)
        // Each bind of an ExpressionItem2 is passed to the tracker; ExposureTracker's addItem
        // ignores repeats, so rebinding the same item is harmless there.
        if (item is ExpressionItem2) {
            val tracker = itemTracker
            tracker?.addItem(item)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun release() {
        items.clear()
        listener = null
        itemTracker?.reset()
        itemTracker = null
        requestManager.pauseAllRequests()
        requestManager.onStop()
        requestManager.onDestroy()
    }

    override fun onItemClick(item: StateHolder?, view: View) {
        listener?.onItemClick(item, view)
    }

    private fun createHolderForType(viewType: Int): ExpressionViewHolder {
        if (viewType == 1) {
            // Inflated without a parent, so the layout root's own layout params are not applied
            // against the RecyclerView.
            val view = LayoutInflater.from(context)
                .inflate(R.layout.expression_recommend_collection_item, null as ViewGroup?)
            return ExpressionCollectionViewHolder(context, view, themeCallback)
        }
        // 256 and 512 are the two footer states FooterViewHolder.bind tells apart. Any other value
        // falls through to the same footer holder.
        if (viewType == 256 || viewType == 512) {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.recycler_common_footer, null as ViewGroup?)
            return FooterViewHolder(context, view, themeCallback, panelHandler)
        }
        val view = LayoutInflater.from(context)
            .inflate(R.layout.recycler_common_footer, null as ViewGroup?)
        return FooterViewHolder(context, view, themeCallback, panelHandler)
    }
}

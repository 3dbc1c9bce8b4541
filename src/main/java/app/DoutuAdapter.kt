/*
 * RecyclerView adapter that shows a list of ExpressionItem and builds its holders through the
 * injected ViewHolderFactory. At bind time it gives each holder the current size range, the back
 * handler and one shared Glide RequestManager tied to the given Lifecycle. Every holder it binds
 * is remembered, so release can recycle them all and tear down the request manager. After release
 * the manager is null, so any later bind passes null to holders. The range is read only in
 * bindViewHolder, so setRange must run before binding for holders to get the new values.
 */
package app

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.manager.Lifecycle
import com.iflytek.inputmethod.common.image.glide.DoutuRequestManagerTreeNode

internal open class DoutuAdapter(private val mContext: Context, private val mLifecycle: Lifecycle, private val backHandler: BackHandler?, private val mVHFactory: ViewHolderFactory
                            , private val mThemeCallback: ThemeCallback, private val mPanelHandler: PanelHandler)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

    private var rangeStart: Int = 0

    private var rangeEnd: Int = 0

    private var currentPanel: ExpressionView? = null

    private val items = ArrayList<ExpressionItem>()

    private val viewHolders = mutableListOf<ExpressionViewHolder2>()

    /**
     * One Glide RequestManager serves every holder and is built over the supplied Lifecycle, so
     * image loads follow that lifecycle until release destroys it.
     */
    private var requestManager: RequestManager? = RequestManager(Glide.get(mContext), mLifecycle, DoutuRequestManagerTreeNode(), mContext)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindViewHolder(holder as ExpressionViewHolder2, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createExpressionViewHolder(parent, viewType)
    }

    /**
     * Holders are recycled before the request manager is paused, stopped and destroyed. Items are
     * cleared without notifyDataSetChanged.
     */
    fun release() {
        items.clear()
        currentPanel = null
        for(vh in viewHolders){
            vh.recycle()
        }
        viewHolders.clear()
        requestManager?.pauseAllRequests()
        requestManager?.onStop()
        requestManager?.onDestroy()
        requestManager = null
    }

    override fun onClick(v: View?) {

    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].getItemType()
    }

    open fun createExpressionViewHolder(viewGroup: ViewGroup, viewType: Int): ExpressionViewHolder2 {
        return mVHFactory.createViewHolder(viewType, mThemeCallback, mPanelHandler)
    }

    open fun bindViewHolder(viewHolder: ExpressionViewHolder2, position: Int) {
        val item = items[position]
        viewHolder.setSize(rangeStart, rangeEnd)
        viewHolder.setHandler(backHandler)
        viewHolder.setRequestManager(requestManager)
        viewHolder.setItem(item)
        // The contains check keeps duplicates out, because the same holder is rebound for many
        // positions and only distinct holders should be recycled in release.
        if (!viewHolders.contains(viewHolder)) {
            viewHolders.add(viewHolder)
        }
    }

    open fun recycleViewHolder(viewHolder: ExpressionViewHolder2) {

    }

    fun setRange(start: Int, end: Int) {
        rangeStart = start
        rangeEnd = end
    }

    fun setCurrentPanel(panel: ExpressionView?) {
        currentPanel = panel
    }

    /**
     * 替换列表
     *
     * @see .getItems
     */
    fun setItems(items: List<ExpressionItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun getItem(position: Int): ExpressionItem? {
        // Out-of-range positions such as -1 or items.size return null instead of throwing.
        if (position in 0 until items.size) {
            return items[position]
        }
        return null
    }

    fun getItems(): MutableList<ExpressionItem> {
        return items
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        recycleViewHolder(holder as ExpressionViewHolder2)
    }

}

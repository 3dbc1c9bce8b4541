/*
 * Supplies the pages of a paged emoticon panel, one per EmoticonItem, in the order held by items.
 * Pages of type 104 all share one RecentFavoritePanel, created on first use and reused after that.
 * Every other page is built by createPage and then filled by bindView with popup items, plus add
 * and backup entries for type 10. symbolViews maps item ids to the page views that are currently
 * built, so updateItem can rebind a page in place. destroyItem and markChanged remove entries from
 * that map.
 */
package app

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.iflytek.inputmethod.common.view.widget.constants.KeyState
import com.iflytek.inputmethod.depend.input.emoticon.entites.ParsedSymbol
import com.iflytek.inputmethod.input.view.display.expression.emoticon.view.TextScrollView
import com.iflytek.inputmethod.support.widget.tips.BottomTipsView

internal class EmoticonViewAdapter(
    private val mContext: Context,
    private val mListener: EmoticonListener,
    private val mBusiness: EmoticonOperator,
    private val mEnvironment: ExpressionCallback,
    private val mThemeCallback: ThemeCallback,
    private val mPanelHandler: PanelHandler
) : PanelPagerAdapter() {

    companion object

    /**
     * Page position equals index in this list, so reordering it moves pages; setEmoticons replaces
     * it wholesale.
     */
    private var items: MutableList<EmoticonItem> = ArrayList()
    /**
     * Keyed by item id; holds only pages currently instantiated, so updateItem skips pages the
     * pager has not built.
     */
    private var symbolViews = HashMap<String, View>()
    /**
     * At most one shared panel; stays null until a type 104 page is instantiated and is reset by
     * markChanged.
     */
    private var symbolPanel: RecentFavoritePanel? = null

    /**
     * Stored as the tag of each page root; symbolId lets getItemPosition and destroyItem map a
     * view back to its item.
     */
    private class ViewHolder {
        var symbolId: String = ""
        var scrollView: TextScrollView? = null
        var hintView: StateView? = null
        var gridView: EmoticonGridView? = null
    }

    // ===== 公共 API =====

    fun setEmoticons(emoticons: List<EmoticonItem>) {
        items.clear()
        items.addAll(emoticons)
        // Makes the pager call getItemPosition on existing views, which drops pages whose id no
        // longer matches.
        notifyDataSetChanged()
    }

    fun updateItem(item: EmoticonItem) {
        // Matching is by id, so an item whose id is not in the list is silently ignored.
        val index = indexOf(item) ?: return
        items[index] = item
        // 104 类型的页面由 RecentFavoritePanel 自行管理
        if (item.type != 104.toByte()) {
            symbolViews[item.id]?.let { bindView(it, index, true) }
        }
    }

    // ===== 内部辅助方法 =====

    private fun indexOf(item: EmoticonItem): Int? {
        // Linear scan; with duplicate ids the first match wins.
        for (i in items.indices) {
            if (items[i].id == item.id) return i
        }
        return null
    }

    /**
     * Precondition: itemView's tag is a ViewHolder from createPage; the cast throws for the panel
     * view, whose tag is a String. With update false only layout, tip and scroll state are
     * refreshed, not the grid contents.
     */
    private fun bindView(itemView: View, position: Int, update: Boolean) {
        val item = items[position]
        val type = item.type
        applyLayoutArea(itemView)
        val holder = itemView.tag as ViewHolder
        val isTextMode = when (type.toInt()) {
            10, 100, 101, 103 -> true
            else -> false
        }
        if (isTextMode) {
            holder.scrollView?.setEmoticonSize(item.symbols.size)
            holder.scrollView?.setShowTip(item.symbols.isEmpty())
            holder.gridView?.setTailAlign(true)
        } else {
            holder.scrollView?.setShowTip(false)
            holder.gridView?.setTailAlign(true)
            holder.gridView?.tag = null
        }
        // Type 100 pages keep their scroll offset across rebinds; all other types jump back to the
        // top.
        if (type != 100.toByte()) {
            holder.scrollView?.scrollTo(0, 0)
        }
        if (update) {
            val cands = ArrayList<PopupItem>()
            // Type 10 pages always start with the add and backup entries, so their grid is never
            // empty.
            if (type == 10.toByte()) {
                val normalColor = mThemeCallback.getIconColor(KeyState.NORMAL_SET)
                // 保留 RGB，透明度设为 0x80
                val bgColor = 0xFFFFFF and normalColor or 0x80000000.toInt()
                val resources = mContext.resources
                val addItem = IconMenuItem(mContext, R.drawable.yan_add_ic)
                addItem.setColors(normalColor, bgColor, mThemeCallback.getTabTextColor(KeyState.NORMAL_SET))
                addItem.setShowDivider(true)
                addItem.setTitle(resources.getString(R.string.emoticon_add))
                addItem.setClickListener(AddItemClickListener(this))
                cands.add(addItem)
                val backupItem = IconMenuItem(mContext, R.drawable.backups_ic)
                backupItem.setColors(normalColor, bgColor, mThemeCallback.getTabTextColor(KeyState.NORMAL_SET))
                backupItem.setShowDivider(true)
                backupItem.setTitle(resources.getString(R.string.emoticon_backup))
                backupItem.setClickListener(BackupItemClickListener(this))
                cands.add(backupItem)
            }
            val symbols = items[position].symbols
            for (symbol in symbols) {
                // The choice depends only on the page, so every symbol on a page uses the same
                // item class.
                val useGif = type == 101.toByte() || (type == 103.toByte() && item.isGif)
                val symbolItem = if (useGif) SymbolGifItem(mContext) else SymbolItem(mContext)
                symbolItem.bindSymbol(symbol)
                symbolItem.setText(symbol.parsedSymbol)
                symbolItem.setClickListener(SymbolClickListener(this, position))
                symbolItem.setLongClickListener(SymbolLongClickListener(this, position))
                cands.add(symbolItem)
            }
            val isLandscape = mListener.isLandscape
            // GIF pages use the graphic height in both orientations; text pages switch on
            // landscape.
            val height = if (type == 101.toByte() || (type == 103.toByte() && item.isGif)) {
                mContext.resources.getDimensionPixelOffset(R.dimen.emoticon_graphic_height)
            } else {
                if (isLandscape) mContext.resources.getDimensionPixelOffset(R.dimen.emoticon_fullScreen_height)
                else mContext.resources.getDimensionPixelOffset(R.dimen.emoticon_cand_height)
            }
            holder.gridView?.setItemHeight(height)
            holder.gridView?.setItems(cands, type)
            if (cands.isNotEmpty()) {
                holder.hintView?.showContent()
            } else {
                // Type 0 gets its own empty-state message; all others share the generic one.
                val msg = if (type == 0.toByte()) {
                    mContext.resources.getString(R.string.expression_recent_emoticon_empty_tip)
                } else {
                    mContext.resources.getString(R.string.expression_hint_no_content)
                }
                holder.hintView?.showError(R.drawable.hint_image_no_content, msg, null)
            }
        }
    }

    private fun applyLayoutArea(itemView: View) {
        val holder = itemView.tag as ViewHolder
        holder.gridView?.setLayoutAreaInfo(mThemeCallback)
    }

    /**
     * Builds hintView around scrollView, which holds a vertical column of the grid (wrap-content
     * height) and a hidden tips view; -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
     */
    private fun createPage(symbolColor: Int, symbolId: String, type: Byte): View {
        val scrollView = TextScrollView(mContext)
        scrollView.setThemeColor(symbolColor)
        scrollView.layoutParams = ViewGroup.LayoutParams(-1, -1)
        val container = LinearLayout(mContext)
        container.layoutParams = ViewGroup.LayoutParams(-1, -1)
        container.orientation = LinearLayout.VERTICAL
        val gridView = EmoticonGridView(mContext, mListener)
        gridView.layoutParams = ViewGroup.LayoutParams(-1, -2)
        container.addView(gridView)
        val tipsView = BottomTipsView(mContext)
        tipsView.setNormalColor(symbolColor).setTipsTv(R.string.emoticon_cai_dan_tip).showTipsText()
        tipsView.hide()
        container.addView(tipsView)
        scrollView.addView(container)
        scrollView.isFillViewport = true
        // A color value of 0 is fully transparent, letting the theme behind show through.
        scrollView.setBackgroundColor(0)
        val hintView = StateView(mContext, scrollView, mThemeCallback)
        val holder = ViewHolder().apply {
            this.symbolId = symbolId
            this.hintView = hintView
            this.gridView = gridView
            this.scrollView = scrollView
        }
        // The holder goes on the returned root view, which is the object the pager tracks.
        hintView.tag = holder
        return hintView
    }

    // ===== PagerAdapter 覆写 =====

    override fun markChanged(isLandaScape: Boolean) {
        super.markChanged(isLandaScape)
        // Cached views are dropped so updateItem never rebinds pages built for the old
        // orientation; the panel is hidden and released so the next type 104 page creates a fresh
        // one.
        symbolViews.clear()
        symbolPanel?.let {
            it.onHide(isLandaScape)
            symbolPanel = null
        }
    }

    override fun getCount(): Int = items.size

    override fun getItemPosition(view: Any): Int {
        val listener = getListener()
        val position = listener?.position
        // Only the view at the listener's current position is checked; views elsewhere, or with no
        // listener, fall through to super.
        if (view is View && position != null && position in 0 until items.size) {
            val id = when (val tag = view.tag) {
                is String -> tag
                is ViewHolder -> tag.symbolId
                else -> null
            }
            // A mismatched id returns POSITION_NONE, so the pager destroys that page and
            // instantiates a new one.
            if (items[position].id != id) {
                return POSITION_NONE
            }
        }
        return super.getItemPosition(view)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = items[position]
        val id = item.id
        val type = item.type
        val symbolView: View?
        if (type == 104.toByte()) {
            // Later instantiations return the same panel view, which may still be attached; hence
            // the parent check below.
            if (symbolPanel == null) {
                symbolPanel = RecentFavoritePanel(mContext, mBusiness, mEnvironment, mThemeCallback, mPanelHandler)
                symbolView = symbolPanel?.getView()
                symbolPanel?.loadEmoticons()
                symbolView?.tag = id
                symbolViews[id] = symbolView!!
            } else {
                symbolView = symbolPanel?.getView()
            }
        } else {
            val themeColor = mThemeCallback.getIconColor(KeyState.NORMAL_SET)
            // The icon color of the normal key state becomes the page's text and tips color.
            symbolView = createPage(themeColor, id, item.type)
            symbolViews[id] = symbolView
            bindView(symbolView, position, true)
        }
        // Adding a view that already has a parent would throw, so the reused panel view is added
        // only once.
        if (symbolView?.getParent() == null) {
            container.addView(symbolView!!)
        }
        return symbolView!!
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val view = `object` as? View ?: return
        container.removeView(view)
        // The entry is found from the destroyed view's own tag, not from the current list.
        // The panel view carries a String tag and its entry stays in symbolViews, because the
        // reused view is registered only when the panel is created.
        val holder = view.tag as? ViewHolder ?: return
        // Identity check keeps a newer view registered under the same id from being removed by a
        // stale destroy.
        if (symbolViews[holder.symbolId] === view) {
            symbolViews.remove(holder.symbolId)
        }
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // instantiateItem returns the page view itself as the key object.
        return view == obj
    }

    override fun onPositionChanged(pos: Int) {
        super.onPositionChanged(pos)
        // The bounds check guards positions reported after the list shrank; only type 104 pages
        // get onShow.
        if (pos in 0 until items.size) {
            if (items[pos].type == 104.toByte()) {
                symbolPanel?.onShow()
            }
        }
    }

    private class AddItemClickListener(private val adapter: EmoticonViewAdapter) : PopupItem.ClickListener {
        override fun onItemClick(popupItem: PopupItem, id: Int) {
            adapter.mBusiness.sendEmoticonKey()
        }
    }

    private class BackupItemClickListener(private val adapter: EmoticonViewAdapter) : PopupItem.ClickListener {
        override fun onItemClick(popupItem: PopupItem, id: Int) {
            adapter.mBusiness.sendCollectEntryKey()
        }
    }

    /**
     * 表达符点击监听器
     */
    private class SymbolClickListener(
        private val adapter: EmoticonViewAdapter,
        private val page: Int
    ) : PopupItem.ClickListener {
        override fun onItemClick(popupItem: PopupItem, id: Int) {
            // The item is looked up at click time by page index, so a click reports whatever item
            // then sits at that position; the cast throws if the popup tag is not a ParsedSymbol.
            adapter.mListener.onSymbolClick(adapter.items[page], popupItem.tag as ParsedSymbol)
        }
    }

    /**
     * 表达符长按监听器
     */
    private class SymbolLongClickListener(
        private val adapter: EmoticonViewAdapter,
        private val page: Int
    ) : PopupItem.LongClickListener {
        override fun onItemLongClick(popupItem: PopupItem): Boolean {
            adapter.mListener.onSymbolLongClick(adapter.items[page], popupItem.tag as ParsedSymbol)
            // Returning true marks the long press as consumed.
            return true
        }
    }
}

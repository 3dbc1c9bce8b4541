/*
 * Shows one pager page per tab, using the tab's string tag as a category key that caches one
 * DoutuPresenter per page and one ExpressionView data source per category. instantiateItem builds
 * a presenter on first use, gives it the cached or newly created source, tags its view with the
 * category and starts loading. destroyItem reads that tag back to drop the presenter. markChanged
 * releases every presenter, hides loading on every source and empties the source cache, so sources
 * are built again on the next page build. One shared factory routes item taps to collecting and
 * long presses to preview.
 */
package app

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.iflytek.inputmethod.depend.input.expression.IExpDataMgr

class DoutuPagerAdapter(private val mContext: Context, private val mDataManager: IExpDataMgr,
                        private val mDoutuBusiness: DoutuBusiness,
                        private val mThemeCallback: ThemeCallback,
                        private val mPanelHandler: PanelHandler) : PanelPagerAdapter() {
    /**
     * Backs getCount and gives each position its category through the item's tag.
     */
    private val items = ArrayList<TabItem>()
    /**
     * Presenters keyed by category, so a page that is built again reuses its presenter and view
     * until destroyItem removes the entry.
     */
    private val mViewHandlerMap = HashMap<String, DoutuPresenter>()
    private val mModels = HashMap<String, ExpressionView>()
    private val factory: ExpressionViewFactory = ExpressionViewFactory(mContext)

    fun setItems(tabs: List<TabItem>) {
        items.clear()
        items.addAll(tabs)
        notifyDataSetChanged()
    }

    /**
     * Returns the cached source first, so a category gets at most one source until markChanged
     * clears the cache.
     */
    private fun createSource(category: String): ExpressionView? {
        mModels[category]?.also {
            return it
        }

        return when (category) {
            "expression_doutu_favorite" -> {
                mDoutuBusiness.getConfig()
            }
            "expression_doutu_history" -> {
                HistoryExpressionPresenter(mContext, mDataManager)
            }
            else -> {
                // Unknown categories, including the empty key used for non-String tags, get no
                // source, and nothing is cached for them.
                null
            }
        }?.also { mModels[category] = it }
    }

    init {
        factory.setListener(object: ExpressionItemListener2 {
            override fun onItemClick(item: ExpressionItem, handler: BackHandler?) {
                if (item is ExpressionPictureItem) {
                    mDoutuBusiness.collectImage(item, null, null)
                }
            }

            override fun onItemLongPress(item: ExpressionItem, handler: BackHandler?) {
                if (item is ExpressionPictureItem) {
                    mDoutuBusiness.showDoutuPreview(item)
                }
            }

            override fun onTouchEnd(item: ExpressionItem, handler: BackHandler?) {

            }
        })
    }

    override fun markChanged(value: Boolean) {
        super.markChanged(value)
        val viewHolderMapIterator = mViewHandlerMap.keys.iterator()
        while (viewHolderMapIterator.hasNext()) {
            mViewHandlerMap[viewHolderMapIterator.next()]?.release()
        }
        val sourceMapIterator = mModels.keys.iterator()
        while (sourceMapIterator.hasNext()) {
            mModels[sourceMapIterator.next()]?.hideLoading()
        }
        mModels.clear()
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // A tag that is not a String falls back to the empty category, which later gives the
        // presenter a null source.
        val category = if (items[position].tag is String) items[position].tag as String else ""
        val viewHolder: DoutuPresenter? = mViewHandlerMap[category]
        val view: View?
        if (viewHolder == null) {
            val h = DoutuPresenter(mContext, mDoutuBusiness, factory, mThemeCallback, mPanelHandler)
            h.updateLayout(0)
            mViewHandlerMap[category] = h
            h.setSource(createSource(category))
            view = h.getView2()
            // destroyItem needs this tag to find which presenter to drop.
            view?.tag = category
            h.loadMoreIfNeeded()
        } else {
            view = viewHolder.getView2()
        }

        // A reused presenter's view may still be attached, and adding a view that already has a
        // parent throws in Android.
        if (view!!.parent == null) {
            container.addView(view)
        }
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val view = `object` as? View
        if(view != null){
            container.removeView(view)
            // The holder is dropped, so the page is built fresh next time. The category is read
            // from the tag set on the view when the page was built.
            val category: String? = view.tag as? String
            if(category != null){
                mViewHandlerMap.remove(category)
            }
        }
    }

    /**
     * instantiateItem returns the page view itself, so plain equality matches page and key.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }
}

/*
 * Builds one pager page per GroupItem, creating each page lazily in instantiateItem and caching
 * its DoutuPanelAdapter and content model by group id so revisits reuse them. The recent-favorite
 * group is served by a single DoutuRecentPanel. setItems replaces the list and notifies the pager.
 * markChanged releases every cached panel and model, and getItemPosition reports mismatched pages
 * as POSITION_NONE so the pager rebuilds them. Item clicks reach doutuBusiness through the
 * factory's ExpressionItemListener.
 */
package app

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup

import com.iflytek.inputmethod.blc.entity.TagItem
import com.iflytek.inputmethod.depend.input.doutu.entities.DoutuCollection
import com.iflytek.inputmethod.depend.input.expression.IExpDataMgr

/**
 * 表情分类+tab面板页适配器
 */

internal class ExpressionPagerAdapter(
        private val context: Context,
        private val dataManager: IExpDataMgr,
        internal val doutuBusiness: DoutuBusiness,
        private val environment: ExpressionCallback,
        private val themeCallback: ThemeCallback,
        private val panelHandler: PanelHandler)
    : PanelPagerAdapter() {
    /**
     * Page order: index i here is pager position i, and each entry's id keys the caches below.
     */
    private val groups: MutableList<GroupItem>
    /**
     * Panel per group id, filled by instantiateItem and emptied by destroyItem and markChanged.
     */
    private val viewHandlers: MutableMap<String, DoutuPanelAdapter>
    private val models: MutableMap<String, ExpressionView>
    private var notifying = false
    /**
     * Shared view-holder factory handed to every DoutuPanelAdapter; its listener must point at
     * this adapter.
     */
    private val dispatcher: ExpressionViewFactory
    private var recentFavoriteView: DoutuRecentPanel? = null

    init {
        this.groups = ArrayList()
        this.viewHandlers = HashMap()
        this.models = HashMap()
        dispatcher = ExpressionViewFactory(context)
        dispatcher.setListener(ExpressionItemListener(this))
    }

    fun setItems(typeOneItems: List<GroupItem>) {
        this.groups.clear()
        this.groups.addAll(typeOneItems)
        refreshItems(true)
    }

    /**
     * Returns the cached model, or builds one by groupType: "1" only when data is a TagItem, "2"
     * always, "6" only when data is a DoutuCollection. Any other type or mismatched data returns
     * null and caches nothing, so a later call tries again; for example, type "1" with String data
     * stays null.
     */
    private fun createModel(group: GroupItem): ExpressionView? {
        var model = models[group.id]
        if (model != null) {
            return model
        }
        when (group.groupType) {
            "1" -> if (group.data is TagItem) {
                val presenter = DoutuSearchPresenter(context, environment)
                presenter.setSearchParams(null, group.data as TagItem?, null)
                presenter.setTag(group.groupType)
                model = presenter
                models[group.id] = model
            }
            "2" -> {
                val presenter = DoutuSearchPresenter(context, environment)
                presenter.setSearchParams("7836", null, null)
                presenter.setTag(group.groupType)
                model = presenter
                models[group.id] = model
            }
            "6" -> if (group.data is DoutuCollection) {
                val presenter = DoutuCollectionPresenter(
                        context, group.data as DoutuCollection, environment)
                model = presenter
                models[group.id] = model
            }
        }
        return model
    }

    override fun markChanged(useLayer: Boolean) {
        super.markChanged(useLayer)
        if (recentFavoriteView != null) {
            recentFavoriteView!!.markPendingRefresh(useLayer)
            recentFavoriteView = null
        }
        for (s in viewHandlers.keys) {
            viewHandlers[s]?.release()
        }
        viewHandlers.clear()
        val it = models.keys.iterator()
        while (it.hasNext()) {
            val s = it.next()
            val model = models[s]
            if (model != null) {
                // Only the hot-recommend model reports its exposed items before being reset.
                if (s == "expression_doutu_hot_recommend") {
                    model.collectExposeItems("FT36018", null, mutableMapOf<String, String>("d_type" to "1"))
                }
                model.showLoading()
            }
        }
        models.clear()
        // The factory listener is reset so item clicks keep reaching this adapter.
        dispatcher.setListener(ExpressionItemListener(this))
    }

    private fun refreshItems(useLayer: Boolean) {
        notifying = useLayer
        notifyDataSetChanged()
        notifying = false
    }

    override fun getCount(): Int {
        return groups.size
    }

    override fun getItemPosition(obj: Any): Int {
        val pageListener = listener
        if (pageListener != null) {
            val position = pageListener.position
            if (position != null) {
                // An empty list gives the empty range 0..-1, so nothing is compared and the
                // default result applies.
                val valid = position in 0..(groups.size - 1)
                if (valid) {
                    val s = groups[position].id
                    // Page views carry their group id as tag from instantiateItem. Any object
                    // whose tag differs from the id at the current position is reported as
                    // POSITION_NONE and recreated; for example, tag "b" while that group's id is
                    // "a".
                    if (s != (obj as? View)?.tag) return PagerAdapter.POSITION_NONE
                }
            }
        }
        return super.getItemPosition(obj)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        var view: View? = null
        val group = groups[position]
        if (group.id == "expression_doutu_recent_favorite") {
            if (recentFavoriteView == null) {
                recentFavoriteView = DoutuRecentPanel(context, environment, themeCallback, panelHandler, doutuBusiness)
                view = recentFavoriteView!!.getView()
                recentFavoriteView!!.markLoaded()
            } else {
                view = recentFavoriteView!!.getView()
            }
        } else {
            val panel = viewHandlers[group.id]
            if (panel != null) {
                view = panel.getView2()
            } else {
                val newPanel = DoutuPanelAdapter(
                        context, doutuBusiness, dispatcher as ViewHolderFactory, themeCallback, panelHandler)
                // Layout variant 1 applies only to the group whose name matches the
                // emoji_qqpkgnewname string; all others get 0.
                newPanel.updateLayout(if (group.name == context.getString(R.string.emoji_qqpkgnewname)) 1 else 0)
                val model = createModel(group)
                newPanel.setSource(model)
                val panelView = newPanel.getView2()
                if (panelView != null) {
                    panelView.tag = group.id
                    view = panelView
                }
                // The panel is cached before loading more, so later instantiations of this group
                // reuse the same panel.
                viewHandlers[group.id] = newPanel
                newPanel.loadMoreIfNeeded()
            }
        }
        // A view that still has a parent, such as a reused cached panel's view, is not added
        // again, because Android rejects adding a child that already has a parent.
        if (view != null && view.parent == null) {
            container.addView(view)
        }
        return view!!
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        if (obj is View) {
            container.removeView(obj)
        }
        // Positions outside the current list, possible after setItems shrank it, only remove the
        // view. The model stays cached, so a recreated page reuses it.
        if (position >= 0 && position < groups.size) {
            val group = groups[position]
            val panel = viewHandlers[group.id]
            if (panel != null) {
                panel.release()
                viewHandlers.remove(group.id)
            }
        }
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun onPositionChanged(i: Int) {
        super.onPositionChanged(i)
        if (i >= 0 && i < groups.size) {
            val group = groups[i]
            if (group.id == "expression_doutu_recent_favorite") {
                recentFavoriteView?.onShow()
            }
            // This may build and cache the model before the page exists; instantiateItem's
            // createModel then reuses this same model.
            val model = createModel(group)
            if (model != null) {
                model.refresh()
            }
        }
    }

}

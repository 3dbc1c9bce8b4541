/*
 * Supplies the expression panel's pager pages, one per EmojiConfigItem. The hot recommend id gets
 * one shared collection panel fed by the recommend controller. Every other id gets a
 * DoutuPresenter and an EmojiAssetModel, each cached by id. markChanged discards both caches and
 * the recommend view so that pages are rebuilt, and destroyItem releases a page's presenter.
 */
package app

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.iflytek.common.util.log.Logging
import com.iflytek.common.util.system.PackageUtils
import com.iflytek.inputmethod.depend.input.emoji.EmojiUtils
import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem
import com.iflytek.inputmethod.input.data.interfaces.InputData

class EmojiPagerAdapter(
    internal val context: Context,
    private val recommendAssetModel: PictureListController,
    internal val business: EmojiDataProvider,
    internal val environment: ExpressionCallback,
    internal val themeCallback: ThemeCallback,
    internal val panelHandler: PanelHandler,
) : PanelPagerAdapter() {

    private val configItems: MutableList<EmojiConfigItem> = ArrayList()
    /**
     * An entry lives from instantiateItem until destroyItem, reloadItem's rebuild or markChanged.
     */
    private val cachedViewHandlers: MutableMap<String?, DoutuPresenter> = HashMap()
    /**
     * destroyItem keeps models, so a page rebuilt for the same id reuses its loaded model.
     */
    private val models: MutableMap<String?, EmojiAssetModel> = HashMap()

    private var hotRecommendView: ExpressionCollectionPanel? = null

    private val viewManager = ExpressionViewFactory2(context)

    private var packageName: String? = null

    private var appVersionCode = 0

    /**
     * The package name and version code are read once, from the edit info current at construction.
     */
    init {
        val data: InputData? = environment.inputData
        val info = data?.currentEditInfo
        packageName = EmojiUtils.getRealPackageName(info)
        appVersionCode = PackageUtils.getAppVersionCode(packageName, context)

        viewManager.setListener(AssetActionListener(this))
    }

    fun updateItems(items: List<EmojiConfigItem>) {
        this.configItems.clear()
        this.configItems.addAll(items)
        notifyDataSetChanged()
    }

    fun reload() {
        recommendAssetModel.refreshItems()
    }

    /** The item's page, once built, loads the item's content again with a new model. */
    fun reloadItem(item: EmojiConfigItem) {
        // The model is dropped first so that getOrCreateModel below builds a fresh one. With no
        // cached presenter, the next instantiateItem creates the new model instead.
        models.remove(item.id)
        val handler = cachedViewHandlers[item.id] ?: return
        handler.setSource(getOrCreateModel(item))
        handler.onLoadFinish(true, true)
        handler.loadMoreIfNeeded()
    }

    override fun markChanged(isRtl: Boolean) {
        super.markChanged(isRtl)
        recommendAssetModel.reset()

        hotRecommendView?.release()
        hotRecommendView = null

        // Every presenter is released before the map is cleared, so no cached page survives the
        // change.
        for (id in cachedViewHandlers.keys) {
            cachedViewHandlers[id]?.release()
        }
        cachedViewHandlers.clear()

        for (id in models.keys) {
            models[id]?.showLoading()
        }
        models.clear()

        viewManager.setListener(AssetActionListener(this))
    }

    override fun getCount(): Int {
        return configItems.size
    }

    override fun getItemPosition(any: Any): Int {
        // Only the page at the provider's position is checked. For example, if updateItems puts a
        // different id at position 2, the old view's tag no longer matches, so the pager gets
        // POSITION_NONE and recreates the page.
        getListener()?.let { provider ->
            provider.position?.let { position ->
                if (position >= 0 && position < configItems.size) {
                    val srcPkgId = configItems[position].id
                    val tagId = (any as? View)?.tag
                    if (srcPkgId != tagId) {
                        return POSITION_NONE
                    }
                }
            }
        }
        return super.getItemPosition(any)
    }

    override fun isViewFromObject(view: View, any: Any): Boolean {
        return view === any
    }

    override fun instantiateItem(viewGroup: ViewGroup, position: Int): Any {
        val item = configItems[position]
        val id = item.id
        if (Logging.isDebugLogging()) {
            Logging.d("hahahaha", "instantiateItem: " + item.id)
        }

        var parent: View? = null
        // The hot recommend page is built and starts loading only once; later calls reuse its
        // view.
        if (id == "expression_asset_hot_recommend") {
            if (hotRecommendView == null) {
                hotRecommendView = ExpressionCollectionPanel(
                    context,
                    environment,
                    themeCallback,
                    panelHandler
                )
                parent = hotRecommendView?.getView()
                parent?.tag = item.id
                hotRecommendView?.setDataSource(recommendAssetModel)
                hotRecommendView?.loadMore()
            } else {
                parent = hotRecommendView?.getView()
            }
        } else {
            var handler: DoutuPresenter? = cachedViewHandlers[id]
            if (handler == null) {
                handler = DoutuPresenter(
                    context,
                    business,
                    viewManager,
                    themeCallback,
                    panelHandler
                )
                handler.updateLayout(0)

                // The view's tag holds the config id, which getItemPosition and destroyItem read
                // back.
                cachedViewHandlers[item.id] = handler
                parent = handler.getView2()
                parent?.tag = item.id
                handler.setSource(getOrCreateModel(item))
                handler.loadMoreIfNeeded()
            } else {
                parent = handler.getView2()
            }
        }
        val view = parent
        // A reused view may still be attached, and adding a view that already has a parent throws.
        if (view?.parent == null) {
            viewGroup.addView(view)
        }
        return view ?: throw NullPointerException()
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val view = obj as? View
        if (view != null) {
            container.removeView(view)
            // The hot recommend view is only detached: it is not in the presenter map, and the
            // next instantiateItem reuses it.
            val id = view.tag as? String
            if (id != null) {
                val handler = cachedViewHandlers[id]
                if (handler != null) {
                    cachedViewHandlers.remove(id)
                    handler.release()
                }
            }
        }
    }

    /**
     * Returns the model cached for the id, or creates one with the input data's emoji service. A
     * null service makes that model's loads fail.
     */
    private fun getOrCreateModel(item: EmojiConfigItem): EmojiAssetModel {
        val loaded = models[item.id]
        if (loaded != null) return loaded

        val data = environment.inputData
        val emoji = data?.getEmoji()
        val model = EmojiAssetModel(
            context,
            item.getId(),
            item.isAsserts(),
            emoji,
            panelHandler
        )
        models[item.id] = model
        return model
    }
}

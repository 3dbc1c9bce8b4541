/*
 * Builds a data manager and a local picture presenter from the environment at construction and
 * loads the presenter data immediately. Save, remove and commit each look up the item in the
 * presenter by id to choose between local data and a data-manager call. Results go to callback
 * objects that carry the caller's listener. Observers, each registered once, are told about list
 * resets after a commit and about added collections.
 */
package app

import android.content.Context
import android.os.Bundle

import com.iflytek.inputmethod.common.helper.GalleryHelper
import com.iflytek.inputmethod.depend.input.doutu.entities.DoutuCollection
import com.iflytek.inputmethod.depend.input.emoji.EmojiUtils
import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData
import com.iflytek.inputmethod.depend.input.expression.IExpDataMgr
import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener

/**
 * Performs the picture expression actions of the doutu panel (collect, remove,
 * save to the gallery, commit, preview) and notifies the registered observers.
 */
class ExpressionManager(
    private val context: Context,
    internal val environment: ExpressionCallback,
    private val themeCallback: ThemeCallback,
    internal val panelHandler2: PanelHandler,
) : DoutuBusiness {
    // Ids of the locally stored pictures, built on first use
    internal var localCache: MutableMap<String, CollectStatus>? = null

    /**
     * The same manager is handed to the presenter as IExpDataMgr, so the presenter and this class
     * read one data source.
     */
    private val dataSource: DoutuDataManager = DoutuDataManager(context, environment.inputData, environment.assistProcessService)

    private val listAdapter: LocalPictureExpressionPresenter =
        LocalPictureExpressionPresenter(context, dataSource as IExpDataMgr)

    internal val observers: MutableList<DoutuChangeListener> = ArrayList()

    private val galleryHelper = GalleryHelper(context)

    /**
     * Must follow the property declarations, since listAdapter is only initialized in declaration
     * order.
     */
    init {
        listAdapter.loadData()
    }

    override fun addChangeListener(observer: DoutuChangeListener) {
        // Duplicate registrations are ignored, so each observer is notified once per event.
        if (!observers.contains(observer)) {
            observers.add(observer)
        }
    }

    override fun handleBack(): Boolean {
        // Used by collectImage as the gate for whether the current title supports committing
        // pictures.
        return EmojiUtils.isSupportCommitPicture(panelHandler2.getTitle())
    }

    override fun getConfig(): LocalPictureExpressionPresenter {
        return listAdapter
    }

    override fun isCollected(item: ExpressionPictureItem): Boolean {
        // The id map is built only on the first call; later changes to the presenter's list are
        // not reflected here.
        buildLocalCache()
        val id = item.getId()
        return if (id != null) isLocalId(id) else false
    }

    override fun saveImage(item: ExpressionPictureItem, listener: OnSimpleFinishListener<Boolean>?) {
        val expressionItem = listAdapter.findById(item.getId())
        val local = expressionItem?.getOrigin() as? ExpPictureData
        // A picture already stored locally reports success at once, with no download.
        if (local != null) {
            panelHandler2.openTab(null, R.string.collect_success)
            listener?.run { onFinish(java.lang.Boolean.valueOf(true)) }
        } else {
            dataSource.collectPicture(item.getPreviewUrl(), item.getId(), item.getResId(), CollectCallback(this, listener))
        }
    }

    override fun removeImage(item: ExpressionPictureItem, listener: OnSimpleFinishListener<Boolean>?) {
        val expressionItem = listAdapter.findById(item.getId())
        val local = expressionItem?.getOrigin() as? ExpPictureData
        if (local != null) {
            // Only local pictures can be removed; any other item finishes the listener with false.
            dataSource.uninstallPicture(local, RemoveCallback(this, listener))
        } else {
            listener?.run { onFinish(false) }
        }
    }

    override fun shareImage(item: ExpressionPictureItem, listener: OnSimpleFinishListener<Boolean>?) {
        // Returns without calling the listener when the panel is not transparent.
        if (!panelHandler2.isTransparent()) return
        val url = if (item.getLinkUrl() != null) item.getLinkUrl() else item.getPreviewUrl()
        if (url != null) {
            // The link URL is preferred over the preview URL, and an http prefix tells the gallery
            // helper to fetch rather than read locally.
            galleryHelper.save(url, isHttpUrl(url), SaveImageCallback(this, listener))
        } else {
            panelHandler2.openTab(null, R.string.expression_hint_save_image_failed)
            listener?.onFinish(false)
        }
    }

    override fun collectImage(item: ExpressionPictureItem, extras: Bundle?, listener: OnSimpleFinishListener<Boolean>?) {
        // When the current title cannot take pictures, a hint is shown and the listener finishes
        // with false before any commit.
        if (!handleBack()) {
            panelHandler2.openTab(null, R.string.expression_hint_commit_picture_not_support)
            listener?.onFinish(false)
            return
        }
        val callback = CommitResultReporter(this, listener, item, extras)
        val expressionItem = listAdapter.findById(item.getId())
        val localUrl = (expressionItem?.getOrigin() as? ExpPictureData)?.mPreUrl
        // A local copy's preview URL is preferred, so stored pictures are committed from the
        // device.
        val targetUrl = if (localUrl != null) localUrl else item.getPreviewUrl()
        dataSource.commitPicture(targetUrl, isHttpUrl(targetUrl), callback, false)
        // The picture is remembered and observers are reset as soon as the commit starts, before
        // the callback reports its outcome.
        dataSource.rememberedPicture(item.getPreviewUrl(), item.getId(), item.getResId())
        for (observer in observers) {
            observer.onListReset()
        }
    }

    override fun showDoutuPreview(item: ExpressionPictureItem, position: Int) {
        // Each preview creates a new detail controller and sets it as the handler callback before
        // showing the item at the position.
        val getList: ExpressionDetailController = ExpressionDetailController(context, this, themeCallback, panelHandler2)
        panelHandler2.setCallback(getList)
        getList.showItem(item, position)
    }

    override fun addCollection(collection: DoutuCollection) {
        val coreService = environment.imeCoreService
        if (coreService != null) {
            val imeData = coreService.imeData
            if (imeData != null) {
                val doutuCollection = imeData.doutuCollection
                if (doutuCollection != null) {
                    // The collection id is passed to delCollection only when the core service, its
                    // data and its collection store are all present. The observers below are
                    // notified either way.
                    doutuCollection.delCollection(collection.mCid)
                }
            }
        }
        for (observer in observers) {
            observer.onCollectionAdded(collection)
        }
    }

    private fun isHttpUrl(url: String?) = url?.lowercase()?.startsWith("http") ?: false

    private fun buildLocalCache() {
        if (localCache == null) {
            localCache = LinkedHashMap()
            for (item in listAdapter.getItemList()) {
                val expressionItem = item as? ExpressionPictureItem
                val local = expressionItem?.getOrigin() as? ExpPictureData
                if (local != null) {
                    local.mId?.let { localCache?.put(it, CollectStatus.LOCAL) }
                }
            }
        }
    }

    /**
     * A null id, or an id that is not in the map, gives false.
     */
    private fun isLocalId(id: String?) = id?.let { localCache?.get(it) == CollectStatus.LOCAL } ?: false

    companion object
}

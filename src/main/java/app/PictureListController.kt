/*
 * Pages through the picture packs on offer and keeps every loaded item in items2. Only packs that
 * are not installed, or whose installed version differs, are shown in exposedItems. loadMore asks
 * DoutuDataManager for the page after the last loaded item, and PictureListLoadCallback feeds the
 * result back through addItems. lastLoadTime blocks overlapping requests until that callback
 * clears it. downloadItem starts pack downloads whose events PictureDownloadListener applies to
 * the same items and downloadingIds, reset stops them, and refreshItems recomputes each item's
 * state against the installed emoji config.
 */
package app

import android.content.Context
import com.iflytek.common.util.system.NetworkUtils
import com.iflytek.inputmethod.blc.net.request.BlcPbRequest
import com.iflytek.inputmethod.common.helper.DownloadServiceImpl
import com.iflytek.inputmethod.common.helper.IDownloadService
import com.iflytek.inputmethod.common.mvp.load.LoadCallback
import com.iflytek.inputmethod.common.util.MapUtils
import com.iflytek.inputmethod.depend.datacollect.LogAgent
import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem
import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData

class PictureListController(
    private val context: Context,
    private val business: EmojiDataProvider,
    private val environment: ExpressionCallback,
    private val handler: PanelHandler
) : ExposureTracker() {
    private var request: BlcPbRequest<*>? = null
    private var downloadService: IDownloadService? = null

    private val manager: DoutuDataManager = DoutuDataManager(
        context,
        environment.getInputData(),
        environment.getAssistProcessService()
    )

    internal var lastLoadTime: Long = 0
    private val loadCallback: LoadCallback<Any?> = PictureListLoadCallback(this)
    private val downloadListener: IDownloadService.OnDownloadListener = PictureDownloadListener(this)

    internal val downloadingIds: MutableList<String> = mutableListOf()

    override val count: Int
        get() = exposedItems.size

    override val items: MutableList<ExpressionItem2>
        get() = exposedItems

    /**
     * True for 60 seconds after a load starts, or until the load callback sets lastLoadTime to 0.
     * abs keeps a clock set backwards from counting as elapsed time. Example: a load at 10000
     * checked at 40000 gives a difference of 30000, so it is still loading.
     */
    override val isEditing: Boolean
        get() {
        return lastLoadTime > 0 && Math.abs(System.currentTimeMillis() - lastLoadTime) < 60000
    }

    override fun loadMore() {
        // isEnabled is set from the last page's hasMore, so when there are no further pages the
        // callback is notified and nothing is requested.
        if (!isEnabled) {
            if (callback != null) {
                callback!!.onCheckedChanged(true)
            }
            return
        }
        if (isEditing) {
            // ignore, loading
            return
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // Index 1 is the offline state; the load callback uses 0 for success and 2 for
            // failure.
            setCurrentIndex(1)
            if (callback != null) {
                callback!!.onCheckedChanged(false)
            }
            return
        }
        lastLoadTime = System.currentTimeMillis()
        // The cursor is the resource id of the last loaded picture. With no items, or an origin
        // that is not ExpPictureData, null is passed and a first page is requested.
        val lastItem = items2.lastOrNull()
        val expression: ExpPictureData? = lastItem?.origin as? ExpPictureData
        val lastTabId = expression?.mResId
        manager.loadExpressionsPictures(lastTabId, 0L, loadCallback)
    }

    override fun reset() {
        if (request != null) {
            request!!.cancel()
        }
        request = null
        // Every download still running is stopped before the list is cleared, so later events find
        // no id to remove.
        for (uid in downloadingIds) {
            downloadService?.stopDownload(uid)
        }
        downloadingIds.clear()
    }

    override fun getLogName(): String {
        return "FT36059"
    }

    override fun downloadItem(item: ExpressionItem2): Boolean {
        LogAgent.collectOpLog(
            "FT36060",
            MapUtils.create().append("i_id", item.title).map()
        )
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (observer != null) {
                observer!!.onItemUpdated(1, item)
            }
            return false
        }

        // The download service is created lazily on the first download and reused after that.
        if (downloadService == null) {
            downloadService = DownloadServiceImpl(context)
        }

        val uid: String? = item.title
        val url: String? = item.tag
        if (uid != null && url != null) {
            // Stopping first keeps a repeated tap from running two downloads under the same id.
            downloadService?.stopDownload(uid)
            downloadService?.startDownload(
                uid, 15, url, null,
                262158,
                downloadListener
            )
            downloadingIds.add(uid)
        }
        // The item is flagged as downloading with progress 0 even when its title or link is null
        // and no download started.
        item.selected = true
        item.usageCount = 0

        val collectData: MutableMap<String, String?> =
            HashMap<String, String?>()
        collectData.put("opcode", "FT36032")
        collectData.put("d_id", item.title)
        LogAgent.collectOpLog(collectData)
        return true
    }

    /**
     * Returns 0 when no pack with that title is installed, 2 when the item's version string equals
     * the installed version, and 3 otherwise. Example: previewUrl "5" with installed version 5
     * gives 2, while installed version 4 gives 3.
     */
    private fun resolveState(item: ExpressionItem2): Int {
        val node: EmojiConfigItem? = business.getEmojiConfigItem(item.title)
        if (node != null) {
            val version: String? = item.previewUrl
            return if (version != node.version.toString()) {
                3
            } else {
                2
            }
        }
        return 0
    }

    /**
     * Every item goes into items2, but only states 0 and 3 are exposed and counted. The count
     * tells the load callback whether the page added anything visible.
     */
    internal fun addItems(list: MutableList<ExpressionItem2>): Int {
        var count: Int = 0
        for (item in list) {
            item.position = resolveState(item)
            items2.add(item)
            if (item.position != 0) {
                if (item.position != 3) {
                    continue
                }
            }
            exposedItems.add(item)
            count++
        }
        return count
    }

    fun refreshItems() {
        // The list is rebuilt from all loaded items, so a pack installed or removed since loading
        // changes visibility here.
        exposedItems.clear()
        for (item in items2) {
            item.position = resolveState(item)
            if (item.position != 2) {
                exposedItems.add(item)
            }
        }
        if (callback != null) {
            callback!!.onDismiss()
        }
    }
}

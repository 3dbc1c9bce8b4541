/*
 * Loads the pictures of one doutu collection into the presenter's item list. The collection's
 * source decides whether they come from the network or from the input method's local data. For the
 * network, the first load sends a tag summary request, and its listener sets tagLoaded and then
 * calls loadNetPictures. Later loads go straight to the picture loader. Local collections are read
 * in one batch through CollectionImageListener. The listeners and callbacks finish each request:
 * they clear the loading flag and call onLoadFinish.
 */
package app

import android.content.Context

import com.iflytek.common.lib.net.request.NetRequest
import com.iflytek.common.util.system.NetworkUtils
import com.iflytek.inputmethod.blc.ClientInfoManager
import com.iflytek.inputmethod.blc.entity.TagItem
import com.iflytek.inputmethod.blc.net.manager.RequestManager
import com.iflytek.inputmethod.blc.net.request.BlcPbRequest
import com.iflytek.inputmethod.blc.pb.tag.nano.GetTagSummary
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses
import com.iflytek.inputmethod.depend.input.doutu.entities.DoutuCollection

class DoutuCollectionPresenter(
    context: Context,
    mCollection: DoutuCollection,
    private val environment: ExpressionCallback
) : AbstractExpressionPresenter(context) {

    /**
     * Built once from the collection's id and name, then reused for every later page.
     */
    private var tagItem: TagItem? = null
    private val picturesLoader: DoutuDataManager = DoutuDataManager(context, environment.inputData,
        environment.assistProcessService)

    val collection: DoutuCollection = mCollection

    private val tagRequestListener: TagSummaryRequestListener = TagSummaryRequestListener(this)
    /**
     * Set only by TagSummaryRequestListener after a valid summary response, so a failed summary
     * request is sent again on the next load.
     */
    internal var tagLoaded = false

    /**
     * Order matters. An exhausted source reports success with state 0, and a load already in
     * flight is ignored, so overlapping calls start no second request.
     */
    override fun loadData() {
        if (!hasNext()) {
            setState(0)
            callback?.onLoadFinish(true)
            return
        }

        if (isDataLoading()) {
            return
        }

        // Source 0 is loaded over the network; any other value reads images from local input data.
        if (collection.mSource == 0) {
            setLoading(true)
            dispatchLoad()
        } else {
            setLoading(true)
            loadFromImeData()
        }
    }

    private val loadCallback: TagPictureLoadCallback = TagPictureLoadCallback(this)


    /**
     * True only for source 0, the collections that are loaded from the network page by page.
     */
    override fun hasMoreContent(): Boolean {
        return collection.mSource == 0
    }

    override fun getPageInfo(errorCode: Int): Triple<Int?, String, String?> {
        return when (errorCode) {
            // State 4 is set by TagSummaryRequestListener when the server returns no tag
            // summaries. It gets its own hint and a delete button instead of the base page.
            4 -> Triple(R.drawable.hint_image_other_error,
                getContext().getString(R.string.expression_hint_collection_is_unavailable),
                getContext().getString(R.string.expression_button_delete))
            else -> super.getPageInfo(errorCode)
        }
    }

    private fun dispatchLoad() {
        if (!tagLoaded) {
            loadTagSummary()
        } else {
            loadNetPictures()
        }
    }

    private fun loadTagSummary() {
        // Without a network the load ends with state 1 and a failed callback, and no request is
        // queued.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            setLoading(false)
            setState(1)
            callback?.onLoadFinish(false)
            return
        }
        val url = UrlAddresses.getUrlNonblocking("operationblc")
        // 从ClientInfoManager中获取参数
        val request = GetTagSummary.GetTagSummaryRequest().apply {
            base = ClientInfoManager.getInstance().getCommonProtos(null, null)
            tagIds = collection.mCid ?: ""
        }

        val builder = BlcPbRequest.Builder<GetTagSummary.GetTagSummaryResponse>()
        val tagRequest = builder.listener(tagRequestListener)
            .url(url)
            .version("3.0")
            .cmd("6038")
            .body(request)
            .method(NetRequest.RequestType.POST)
            .build()

        RequestManager.addRequest(tagRequest)
        // Kept as the current request until TagSummaryRequestListener.onComplete clears it.
        setRequest(tagRequest)
    }

    internal fun loadNetPictures() {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            setLoading(false)
            setState(1)
            callback?.onLoadFinish(false)
            return
        }

        if (tagItem == null) {
            tagItem = TagItem().apply {
                mId = collection.mCid
                mName = collection.mName
            }
        }

        // The second argument is false on the first page and true on every later one, once items
        // exist. Results arrive in TagPictureLoadCallback.
        picturesLoader.loadNetPicturesUnderTag(tagItem, getItems().isNotEmpty(), loadCallback)
    }

    private fun loadFromImeData() {
        val imeCoreService = environment.imeCoreService
        val data = imeCoreService?.imeData
        val doutuCollection = data?.doutuCollection
        // With no local collection store, the load ends with state 99 but still reports success,
        // so no network error page is shown.
        if (doutuCollection == null) {
            setLoading(false)
            setState(99)
            callback?.onLoadFinish(true)
            return
        }

        doutuCollection.getCollectionImages(collection, CollectionImageListener(this))
    }
}

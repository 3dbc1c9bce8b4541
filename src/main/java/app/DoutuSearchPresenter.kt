/*
 * Drives paged loading of searched expression pictures. loadData picks one source per call, in
 * priority order keyword, then tag item, then template, and asks DoutuDataManager for the next
 * page. Results come back through PictureLoadCallback or TagLoadCallback, which append to the
 * shared item list, store hasNext, notify the listener and clear the loading flag. setSearchParams
 * must be called before loadData, otherwise no request is made.
 */
package app

import android.content.Context
import com.iflytek.common.util.system.NetworkUtils
import com.iflytek.inputmethod.blc.entity.TagItem

open class DoutuSearchPresenter(
    context: Context,
    environment: ExpressionCallback
) :
    AbstractExpressionPresenter(context) {
    private val loader: DoutuDataManager
    private val picturesCallback: PictureLoadCallback
    private val tagCallback: TagLoadCallback
    /**
     * Copied onto every picture item the two callbacks create; it is internal so they can read it.
     */
    internal var tag: String? = null
    private var keyword: String? = null
    private var tagItem: TagItem? = null
    private var template: String? = null

    fun setTag(tag: String?) {
        this.tag = tag
    }

    fun setSearchParams(keyword: String?, tagItem: TagItem?, template: String?) {
        this.keyword = keyword
        this.tagItem = tagItem
        this.template = template
    }

    override fun loadData() {
        // When there is no next page, the listener is told the load finished successfully and no
        // request is made.
        if (!hasNext()) {
            setState(0)
            callback?.onLoadFinish(true)
            return
        }
        // Ignores repeated calls while a request is in flight; the callbacks clear the loading
        // flag when it ends.
        if (isDataLoading()) {
            return
        }
        // Without a network the state becomes 1 and the listener gets a failed finish.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            setState(1)
            callback?.onLoadFinish(false)
            return
        }
        // If keyword, tag item and template are all empty, nothing is requested and the loading
        // flag stays unset.
        if (!keyword.isNullOrEmpty()) {
            loadPicturesByKeyword()
        } else if (tagItem != null) {
            loadPicturesByTag()
        } else if (!template.isNullOrEmpty()) {
            searchTemplatePictures()
        }
    }

    /**
     * Reports more content unconditionally; whether paging has ended is decided by hasNext inside
     * loadData.
     */
    override fun hasMoreContent(): Boolean {
        return true
    }

    private fun loadPicturesByKeyword() {
        setLoading(true)
        // Keyword paging uses the resource id of the last picture item. An empty list, or a last
        // item that is not a picture item, sends a null offset.
        var offset: String? = null
        val lastItem = getItems().lastOrNull()
        if (lastItem is ExpressionPictureItem) {
            offset = lastItem.getResId()
        }
        loader.loadNetPictures(offset, keyword, picturesCallback)
    }

    private fun loadPicturesByTag() {
        setLoading(true)
        // Tag search passes no offset, only whether this is a follow-up page, which it judges by
        // whether the list is non-empty.
        val isLoadMore = !getItems().isEmpty()
        loader.loadNetPicturesUnderTag(tagItem, isLoadMore, tagCallback)
    }

    private fun searchTemplatePictures() {
        setLoading(true)
        // An empty list starts a new template search; otherwise the follow-up call fetches more
        // results for the same template.
        if (getItems().isEmpty()) {
            loader.searchPicturesWithTemplate(template, picturesCallback)
        } else {
            loader.searchMorePicturesWithTemplate(template, picturesCallback)
        }
    }

    override fun setLoadFinishListener(listener: ExpressionView.OnLoadFinishListener?) {
        assignCallback(listener)
    }

    companion object {}

    /**
     * Both callbacks keep a reference to this presenter and write its items, flags and state.
     */
    init {
        loader = DoutuDataManager(context, environment.inputData, environment.assistProcessService)
        picturesCallback = PictureLoadCallback(this)
        tagCallback = TagLoadCallback(this)
    }
}

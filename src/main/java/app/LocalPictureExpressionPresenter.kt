/*
 * Shows the locally saved pictures, loaded in one pass through a shared callback and reloaded
 * whenever the data manager reports additions or deletions.
 */
package app

import android.content.Context
import com.iflytek.inputmethod.depend.input.expression.IExpDataMgr

/**
 * 本地收藏(斗图)表情Presenter
 */
class LocalPictureExpressionPresenter(
    context: Context,
    private val expDataMgr: IExpDataMgr,
) : AbstractExpressionPresenter(context) {

    /**
     * The same callback instance serves both loadData and reloadPictures.
     */
    private val loadCallback = LocalPictureLoadCallback(this)

    init {
        // 注册数据变更观察者
        expDataMgr.registerLocalPictureAddObserver(LocalPictureAddObserver(this))
        expDataMgr.registerLocalPictureDeleteObserver(LocalPictureDeleteObserver(this))
    }

    override fun loadData() {

        // Once a load has set hasNext to false, this only reports success with the current list.
        if (!hasNext()) {
            // 无下一页，直接成功结束
            setState(0)
            callback?.onLoadFinish(true)
            return
        }

        // Returns without calling back while the loading flag is set.
        if (isDataLoading()) {
            // 避免重复加载
            return
        }

        setState(0)
        expDataMgr.loadLocalPictures(loadCallback)
    }

    override fun getCurrentInfo(): Triple<Int?, String, String?> {
        val imgRes = R.drawable.hint_image_no_content
        val text = getContext().resources.getString(R.string.expression_no_favorite_doutu)
        return Triple(imgRes, text, null)
    }

    fun reloadPictures() {
        setState(0)
        expDataMgr.loadLocalPictures(loadCallback)
    }

    /**
     * Linear scan returning the first picture whose id equals the argument; a null id gives null
     * at once.
     */
    fun findById(id: String?): ExpressionPictureItem? {
        if (id == null) return null

        for (item in getItems()) {
            if (item is ExpressionPictureItem && item.getId() == id) {
                return item
            }
        }
        return null
    }

}

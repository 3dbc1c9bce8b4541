/*
 * Shows recently used pictures from the data manager, which it loads on request and also watches
 * for changes. The constructor registers add and delete observers, and hideLoading unregisters
 * them after the base cleanup, so the instance stops receiving updates once hidden. Loads go
 * through one shared callback that replaces the list and sets hasNext to false, after which
 * loadData only reports success.
 */
package app

import android.content.Context
import com.iflytek.inputmethod.common.mvp.observer.DataAddObserver
import com.iflytek.inputmethod.common.mvp.observer.DataDeleteObserver
import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData
import com.iflytek.inputmethod.depend.input.expression.IExpDataMgr

class HistoryExpressionPresenter(context: Context, private val expDataMgr: IExpDataMgr) : AbstractExpressionPresenter(context) {

    private val historyPictureLoadCallback = HistoryPictureLoadCallback(this)
    private val addObserver: DataAddObserver<ExpPictureData> = HistoryPictureAddObserver(this)
    private val deleteObserver: DataDeleteObserver<List<ExpPictureData>> = HistoryPictureDeleteObserver(this)

    init {
        //注册历史图片添加的观察者
        expDataMgr.registerHistoryPictureAddObserver(addObserver)
        //注册历史图片删除的观察者
        expDataMgr.registerHistoryPictureDeleteObserver(deleteObserver)
    }

    override fun getCurrentInfo(): Triple<Int?, String, String?> {
        return Triple(
            R.drawable.hint_image_no_content,
            getContext().resources.getString(R.string.expression_recent_doutu_empty_tip),
            null
        )
    }

    override fun loadData() {
        // After the first completed load hasNext is false, so this answers at once with the
        // current list.
        if (!hasNext()) {
            setState(0)
            callback?.onLoadFinish(true)
            return
        }
        setState(0)
        expDataMgr.loadHistorylPictures(historyPictureLoadCallback)
    }

    override fun hideLoading() {
        super.hideLoading()
        expDataMgr.unregisterHistoryPictureAddObserver(addObserver)
        expDataMgr.unregisterHistoryPictureDeleteObserver(deleteObserver)
    }

    /**
     * Reloads even when hasNext is false; the delete observer relies on this so removals always
     * refresh the list.
     */
    fun reloadPictures() {
        setState(0)
        expDataMgr.loadHistorylPictures(historyPictureLoadCallback)
    }

    // 列表中是否已有以该图片为原始数据的表情项
    internal fun containsPicture(picture: ExpPictureData?): Boolean {
        for (item in getItems()) {
            // Compares the original data objects with equals; a non-picture item yields null,
            // which matches only a null picture.
            if ((item as? ExpressionPictureItem)?.getOrigin() == picture) return true
        }
        return false
    }
}

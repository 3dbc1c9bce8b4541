/*
 * Connects the hot word view to a HotWordLoaderImpl and runs the share flow. Exposure, click and
 * dismiss events start loads whose callbacks show cards as state 1 (single word) or state 2
 * (list), or report errors. A share sets the view loading and binds the name, content, rating and
 * optional cover into the share layout. ShareImageRunnable then captures and saves the image, and
 * results come back to the main looper through mainHandler. isViewAttached is true only while a
 * view exists and reports isLoading, and the callbacks do nothing when it is false.
 */
package app

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.iflytek.inputmethod.basemvvm.datasource.exception.ErrorInfo
import com.iflytek.inputmethod.common.image.ImageLoader
import com.iflytek.inputmethod.common.util.Environment
import com.iflytek.sdk.thread.AsyncExecutor
import java.io.File

/**
 * <p>
 * 热词展示控制
 * Control the hot words view
 *
 */
internal class HotWordSharePresenter(
    view: HotWordView
) :

    /**
     * 热词View事件监听器
     * Hot word view action listener
     */
    HotWordActionListener {

    /**
     * 热词展示
     * Hot words view
     */
    var view: HotWordView? = view

    /**
     * Set only after prepareShareView has run for a word, so a later click on an equal word can
     * skip rebinding the layout.
     */
    var currentHotWord: HotWord? = null

    /**
     * Created on first use; every post goes to the main looper because the save-and-share work
     * runs through AsyncExecutor.
     */
    private val mainHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * 热词数据来源
     * Data source
     */
    private var dataSource: HotWordLoader? = HotWordLoaderImpl()

    /**
     * Drops the view and cancels pending loads. Afterwards onHotWordClick and onDismiss do
     * nothing, and isViewAttached is false.
     */
    override fun onRetry() {
        view = null
        dataSource?.cancelAll()
        dataSource = null
    }

    /**
     * 根据参数加载单个热词或热词列表
     */
    override fun onExposure(hotWord: String, kind: Int, countBasic: Int) {
        // Example: kind 1 loads only the list. Kind 0 with countBasic 1 loads the single word and
        // then the list. Kind 0 with countBasic 3 loads only the single word.
        if (kind > 0) {
            onDismiss()
        } else {
            onHotWordClick(hotWord)
            if (countBasic <= 1) {
                onDismiss()
            }
        }
    }

    override fun onLoadMore() {

    }

    /**
     * 分享内容到第三方
     *
     * @param shareView 作为分享图片的内容
     */
    override fun onItemClick(hotWord: HotWord, shareView: View, pkg: String) {
        // Setting loading also makes isViewAttached true, which the cover image listener needs
        // before it continues.
        view?.setLoading(true)

        // A word equal to currentHotWord reuses the layout that is already bound;
        // any other word is bound first.
        if (currentHotWord != null && currentHotWord == hotWord) {
            saveAndShare(hotWord, shareView, pkg)
        } else {
            bindShareView(hotWord, shareView, pkg)
        }
    }

    /**
     * 绑定要生成分享图片的View
     *
     * @param shareView 生成分享图片所在的布局
     */
    private fun bindShareView(
        hotWord: HotWord, shareView: View, packageName: String
    ) {

        // 设置热词信息
        shareView.findViewById<TextView>(R.id.tvShareHotWordsName)
            .text = hotWord.name

        shareView.findViewById<TextView>(R.id.tvShareHotWordsContent)
            .text = hotWord.content

        shareView.findViewById<RatingBar>(R.id.rb_share_hot_word_rating)
            .rating = hotWord.rating

        val coverView = shareView.findViewById<ImageView>(R.id.iv_share_hot_word_cover)

        // Without a cover, the layout is prepared and shared at once. Otherwise
        // ShareImageLoadListener repeats these steps after the cover loads.
        if (TextUtils.isEmpty(hotWord.coverUrl)) {
            coverView.visibility = View.GONE

            ShareViewHelper.prepareShareView(shareView)
            currentHotWord = hotWord

            saveAndShare(hotWord, shareView, packageName)
        } else {
            coverView.visibility = View.VISIBLE

            // 加载封面图
            ImageLoader.getWrapper().loadNoCache(
                coverView.context, hotWord.coverUrl, coverView.maxWidth, coverView.maxHeight,
                ShareImageLoadListener(
                    this, coverView, shareView, hotWord, packageName
                )
            )
        }
    }

    /**
     * 分享当前热词
     *
     * @param shareView 分享布局
     */
    internal fun saveAndShare(hotWord: HotWord, shareView: View, packageName: String) {
        AsyncExecutor.execute(
            ShareImageRunnable(this, shareView, packageName, hotWord)
        )
    }

    /**
     * The file name is fixed, so every share reuses the same path in the sdcard image cache.
     */
    internal fun createShareImageFile(): File {
        return File(Environment.getSdcardImageCachePath(), "hot_terrier.jpg")
    }

    /**
     * 弹出分享窗口
     *
     */
    internal fun showShareWindow(context: Context, hotWord: HotWord, tag: String) {
        // The tag here is the saved image path. ShareDataProvider later returns it as the share
        // image URL.
        mainHandler.post(
            ShowShareWindowRunnable(this, context, tag)
        )
    }

    internal fun hideLoadingOnMain() {
        mainHandler.post(
            HideLoadingRunnable(this)
        )
    }

    override fun onHotWordClick(hotWord: String) {
        // Loads one word card for the given word; the result is shown as state 1.
        dataSource?.loadWordCard(hotWord, HotWordLoadCallback(this))
    }

    override fun onDismiss() {
        // Loads the word card list; the result is shown as state 2.
        dataSource?.loadWordCardList(HotWordListLoadCallback(this))
    }

    /**
     * 检查是否显示错误信息
     *
     * @param errorInfo       错误信息
     * @param viewState 正在显示的视图
     */
    fun showError(errorInfo: Exception?, viewState: Int) {
        // Any exception that is not an ErrorInfo, null included, is replaced by an ErrorInfo with
        // code 700 before it reaches the view.
        if (!isViewAttached) {
            return
        }

        view?.run {
            if (errorInfo is ErrorInfo) {
                showError(errorInfo, viewState)
            } else {
                showError(ErrorInfo(700.toString()), viewState)
            }
        }
    }

    /**
     * 视图是否可用
     */
    val isViewAttached: Boolean
        get() = view?.isLoading ?: false

}

/*
 * Finishes the cover branch of a share. When the cover loads and the view is still attached, it
 * sets the drawable, prepares the layout, records the word as current and calls saveAndShare with
 * the target package. On a failed load it clears the loading state instead.
 */
package app

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.iflytek.inputmethod.common.image.OnGlideDrawableResultListener

internal class ShareImageLoadListener(
    private val presenter: HotWordSharePresenter,
    private val imageView: ImageView,
    private val shareView: View,
    private val hotWord: HotWord,
    private val tag: String
) : OnGlideDrawableResultListener {

    override fun onFinish(url: String, glideDrawable: Drawable) {
        if (presenter.isViewAttached) {
            // 添加封面图
            imageView.setImageDrawable(glideDrawable)

            ShareViewHelper.prepareShareView(shareView)
            presenter.currentHotWord = hotWord

            presenter.saveAndShare(hotWord, shareView, tag)
        }
    }

    override fun onError(
        url: String, errorCode: Int
    ) {
        presenter.view?.run {
            setLoading(false)
            hideLoading()
        }
    }
}

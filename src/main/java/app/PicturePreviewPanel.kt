/*
 * Shows a large preview of one emoji asset, with save and send buttons below it. The view is
 * inflated lazily on the first getView call, then scaled to the panel's height, themed and filled
 * with the current item's image. setItem may come before or after that, and the image loads once
 * both the view and the item exist. The click listeners read the item and business from this
 * panel.
 */
package app

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.iflytek.common.util.data.ConvertUtils
import com.iflytek.inputmethod.common.image.ImageLoader
import com.iflytek.inputmethod.common.image.ImageUrl
import com.iflytek.inputmethod.depend.datacollect.LogAgent
import com.iflytek.inputmethod.input.view.display.expression.doutu.display.ExpressionImageView
import com.iflytek.inputmethod.input.view.display.expression.emoticon.preview.PreviewActionView
import kotlin.math.min

class PicturePreviewPanel(
    private val context: Context,
    internal val business: EmojiDataProvider,
    private val environment: ExpressionCallback,
    themeCallback: ThemeCallback,
    panelHandler: PanelHandler
) : ExpressionPage {
    internal val panelHandler: PanelHandler
    private val themeCallback: ThemeCallback
    private var visible: Boolean = false
    private var imageContainer: RelativeLayout? = null
    private var image: ExpressionImageView? = null
    private var separator: View? = null
    private var saveButton: PreviewActionView? = null
    private var sendButton: PreviewActionView? = null
    private var rootView: View? = null
    internal var item: EmojiAssetItem? = null

    init {
        this.panelHandler = panelHandler
        this.themeCallback = themeCallback
    }

    /**
     * The layout is inflated without a parent, so its layout params are set here by hand.
     */
    private fun createView() {
        val root: View = LayoutInflater.from(context)
            .inflate(R.layout.expression_picture_preview, null)
        // The preview fills its container in both directions.
        root.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        imageContainer =
            root.findViewById<RelativeLayout>(R.id.picture_preview_image_container)
        image = root.findViewById<ExpressionImageView>(R.id.picture_preview_image)
        separator = root.findViewById<View>(R.id.picture_preview_separator)
        saveButton =
            root.findViewById<PreviewActionView>(R.id.picture_preview_function_save)
        saveButton?.setOnClickListener(SaveClickListener(this))
        sendButton =
            root.findViewById<PreviewActionView>(R.id.picture_preview_function_send)
        sendButton?.setOnClickListener(PictureSendClickListener(this))
        rootView = root
        // Scaling runs before the image load, so sizes are settled when the picture arrives.
        applyScale()
        applyTheme()
        refreshImage()
    }

    private fun applyScale() {
        // 239 dp is the height at which the preview is drawn at full size; less room shrinks all
        // parts by the same factor.
        val dipOrPx: Int = ConvertUtils.convertDipOrPx(context, 239)
        val scale =
            min(1.0f, (panelHandler.getHeight() - panelHandler.getTopOffset()) / dipOrPx.toFloat())
        imageContainer?.layoutParams
            ?.height = (ConvertUtils.convertDipOrPx(context, 113) * scale).toInt()
        image?.layoutParams
            ?.width = (ConvertUtils.convertDipOrPx(context, 90) * scale).toInt()
        image?.layoutParams
            ?.height = (ConvertUtils.convertDipOrPx(context, 90) * scale).toInt()
        separator?.layoutParams
            ?.width = (ConvertUtils.convertDipOrPx(context, 163) * scale).toInt()
        saveButton?.setScale(scale)
        sendButton?.setScale(scale)
    }

    private fun applyTheme() {
        ViewBackgroundHelper2.setBackground(rootView, themeCallback.getPanelBackground())
        separator?.setBackgroundColor(themeCallback.getSeparatorColor())
        saveButton?.applyAction(3, themeCallback)
        sendButton?.applyAction(4, themeCallback)
    }

    fun setItem(item: EmojiAssetItem?) {
        this.item = item
        refreshImage()
    }

    private fun refreshImage() {
        // Nothing happens until the view exists and an item is set; createView calls this again
        // for an item that was set earlier.
        val imageView: ExpressionImageView = image ?: return
        val currentItem: EmojiAssetItem = this.item ?: return
        // The placeholder colour shows while the image loads, and it stays if no URL is available.
        imageView.setBackgroundColor(currentItem.getPlaceholderColor())
        val imageUrl: ImageUrl = business.getImageUrl(currentItem) ?: return
        val isAnimated: Boolean = business.isAnimated(currentItem)
        ImageLoader.getWrapper().quickLoadDontTransform(context, imageUrl, image, isAnimated)
    }

    override fun getView(): View? {
        // The view and the log event are made only on the first call; later calls return the same
        // view.
        if (rootView == null) {
            createView()
            LogAgent.collectOpLog("FT36062")
        }
        return rootView
    }

    override fun onShow() {
        visible = true
    }

    override fun onHide() {
        visible = false
    }
}

/*
 * Shows one picture expression at a scaled size, with favorite, save and send actions beneath it.
 * Sizes and colors are set once at construction. setItem loads the preview URL through a single
 * reused Glide target that reports to PreviewImageListener, and that listener ignores results for
 * URLs no longer bound. Button clicks pass the bound picture to the handler cast as DoutuBusiness.
 * The favorite and send completions call updateActionStates to refresh the favorite icon.
 */
package app

import android.view.View
import android.widget.RelativeLayout
import com.iflytek.common.util.data.ConvertUtils
import com.iflytek.inputmethod.common.image.ImageLoader
import com.iflytek.inputmethod.common.image.glide.GlideDrawableTarget
import com.iflytek.inputmethod.common.util.MapUtils
import com.iflytek.inputmethod.depend.datacollect.LogAgent
import com.iflytek.inputmethod.input.view.display.expression.doutu.display.ExpressionImageView
import com.iflytek.inputmethod.input.view.display.expression.emoticon.preview.PreviewActionView

class DoutuPreviewHolder(
    view: View,
    private val themeCallback: ThemeCallback,
    private val panelHandler: PanelHandler
) : ExpressionViewHolder2(view), View.OnClickListener {

    private val imageContainer: RelativeLayout =
        view.findViewById(R.id.doutu_preview_image_container)
    val imageView: ExpressionImageView =
        view.findViewById(R.id.doutu_preview_image)
    private val separator: View =
        view.findViewById(R.id.doutu_preview_separator)
    private val favoriteButton: PreviewActionView =
        view.findViewById(R.id.doutu_preview_function_favorite)
    private val saveButton: PreviewActionView =
        view.findViewById(R.id.doutu_preview_function_save)
    private val sendButton: PreviewActionView =
        view.findViewById(R.id.doutu_preview_function_send)

    /**
     * One listener instance serves every load. It checks each result's URL against the current
     * item, so a rebind does not need a new listener.
     */
    private val imageListener = PreviewImageListener(this)
    /**
     * Created on the first picture bind and reused after that, with its URL and listener replaced
     * in setItem.
     */
    private var imageTarget: GlideDrawableTarget? = null

    /**
     * Scaling and theming run only here, so a later change in panel height or divider color does
     * not reach an existing holder.
     */
    init {
        applyScale()
        applyTheme()
        saveButton.applyAction(3, themeCallback)
        sendButton.applyAction(4, themeCallback)
        favoriteButton.setOnClickListener(this)
        saveButton.setOnClickListener(this)
        sendButton.setOnClickListener(this)
    }

    private fun applyScale() {
        val context = itemView.context
        val baseHeight = ConvertUtils.convertDipOrPx(context, 239)
        // Every dimension shrinks in proportion to the space below the top offset relative to a
        // 239dp base, capped at 1 so nothing grows. For example, at density 2 the base is 478px,
        // and 239px of space gives 0.5, so the 113dp container (226px) becomes 113px.
        val scale = Math.min(
            1f,
            (panelHandler.getHeight() - panelHandler.getTopOffset()).toFloat() / baseHeight
        )

        // The ?. call skips any view whose layout params are still null, and that view keeps its
        // inflated size.
        imageContainer.layoutParams?.height =
            (ConvertUtils.convertDipOrPx(context, 113) * scale).toInt()
        imageView.layoutParams?.width =
            (ConvertUtils.convertDipOrPx(context, 90) * scale).toInt()
        imageView.layoutParams?.height =
            (ConvertUtils.convertDipOrPx(context, 90) * scale).toInt()
        separator.layoutParams?.width =
            (ConvertUtils.convertDipOrPx(context, 163) * scale).toInt()

        favoriteButton.setScale(scale)
        saveButton.setScale(scale)
        sendButton.setScale(scale)
    }

    private fun applyTheme() {
        separator.setBackgroundColor(themeCallback.getDividerColor())
    }

    /** Exposes the bound item to the image loading callbacks. */
    fun currentItem(): ExpressionItem? = getItem()

    /**
     * The favorite button gets action 2 when the picture is already collected and 1 otherwise. If
     * the item is not a picture or the handler is not a DoutuBusiness, the button keeps its
     * previous state.
     */
    fun updateActionStates() {
        val picture = getItem() as? ExpressionPictureItem
        val business = getHandler() as? DoutuBusiness
        if (picture != null && business != null) {
            if (business.isCollected(picture)) {
                favoriteButton.applyAction(2, themeCallback)
            } else {
                favoriteButton.applyAction(1, themeCallback)
            }
        }
    }

    override fun setItem(data: ExpressionItem) {
        super.setItem(data)
        // The placeholder color shows until a drawable or fallback bitmap arrives.
        imageView.setBackgroundColor(data.getPlaceholderColor())
        ViewBackgroundHelper2.setBackground(imageView, null)
        val picture = data as? ExpressionPictureItem
        if (picture != null) {
            val size = ConvertUtils.convertDipOrPx(itemView.context, 90)
            val target = imageTarget
            // Reusing one target makes a rebind point the same object at a new URL. The listener's
            // URL check then drops late results from the previous item.
            if (target == null) {
                imageTarget = GlideDrawableTarget(imageListener, picture.getPreviewUrl())
            } else {
                target.setResultListener(imageListener)
                target.setUrl(picture.getPreviewUrl())
            }
            // The request uses the unscaled 90dp square, not the scaled view size.
            ImageLoader.getWrapper().load(getRequestManager(), itemView.context, picture.getPreviewUrl(), size, size, imageTarget)
        }
        // This runs for every item; for a non-picture item it does nothing.
        updateActionStates()
    }

    override fun onClick(view: View?) {
        // Key feedback fires on any click, before the clicked view is checked.
        themeCallback.performKeyFeedback()
        if (view == favoriteButton) {
            val picture = getItem() as? ExpressionPictureItem
            val business = getHandler() as? DoutuBusiness
            if (picture != null && business != null) {
                val listener = FavoriteFinishListener(this)
                // Toggles the favorite: a collected picture is removed, otherwise it is saved.
                // Either way, the finish listener refreshes the icon afterwards.
                if (business.isCollected(picture)) {
                    business.removeImage(picture, listener)
                } else {
                    business.saveImage(picture, listener)
                }
                // The log entry is written as soon as the request is issued, not when it finishes.
                logAction("1")
            }
        } else if (view == saveButton) {
            val picture = getItem() as? ExpressionPictureItem
            val business = getHandler() as? DoutuBusiness
            if (picture != null && business != null) {
                // Uses shareImage with the shared no-op listener, so this holder does not react
                // when it completes.
                business.shareImage(picture, EmptyFinishListener.EMPTY)
                logAction("2")
            }
        } else if (view == sendButton) {
            val picture = getItem() as? ExpressionPictureItem
            val business = getHandler() as? DoutuBusiness
            if (picture != null && business != null) {
                // Passes null as the second argument; when it finishes, SendFinishListener
                // refreshes the action states.
                business.collectImage(picture, null, SendFinishListener(this))
                logAction("3")
            }
        }
    }

    private fun logAction(action: String) {
        val wrapper = MapUtils.create()
        val item = getItem() as? ExpressionPictureItem
        // Records the bound picture's id, or null for a non-picture item, together with the action
        // code under the key FT36067.
        LogAgent.collectOpLog("FT36067", wrapper.append("i_id", item?.getId()).append("d_type", action).map())
    }
}

/*
 * Binds one expression collection cell: a square cover image, a title, an indicator bar and a
 * progressive download button. Colors and button state styles are fixed once in the constructor
 * from the theme. setItemSize and setRequestManager need to run before bind, since bind loads the
 * cover at itemWidth square through the stored request manager. One image target and one
 * CoverImageListener are reused across binds, and the listener drops results whose URL no longer
 * matches the bound item's tag.
 */
package app

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bumptech.glide.RequestManager
import com.iflytek.common.util.data.ConvertUtils
import com.iflytek.common.util.display.ColorUtils
import com.iflytek.inputmethod.common.image.ImageLoader
import com.iflytek.inputmethod.common.image.glide.GlideDrawableTarget
import com.iflytek.inputmethod.common.view.ProgressiveStateButton
import com.iflytek.inputmethod.common.view.widget.constants.KeyState
import com.iflytek.inputmethod.input.view.display.expression.doutu.display.ExpressionImageView
import android.graphics.drawable.GradientDrawable

class ExpressionCollectionViewHolder(internal val context: Context, view: View,
                                     private val mThemeCallback: ThemeCallback) : ExpressionViewHolder(view) {

    //Cover indicator
    private val coverIndicator: View = view.findViewById(R.id.expression_collection_cover_indicator)

    //封面
    val cover: ExpressionImageView = view.findViewById<View>(R.id.expression_collection_cover) as ExpressionImageView

    //标题
    private val titleView: TextView = view.findViewById(R.id.expression_collection_title)

    //下载按钮
    private val downloadButton: ProgressiveStateButton = view.findViewById<View>(R.id.expression_collection_download_button) as ProgressiveStateButton

    //图片加载监听
    private val imageListener: CoverImageListener

    //控件尺寸
    private var itemWidth: Int = 0
    private var itemHeight: Int = 0

    //图片加载
    private var glideTarget: GlideDrawableTarget? = null
    /**
     * Null until setRequestManager is called; passed unchanged to the image loader in bind.
     */
    private var requestManager: RequestManager? = null

    //条目点击监听
    internal var itemClickListener: ItemClickListener? = null


    init {
        val normalColor = mThemeCallback.getIconColor(KeyState.NORMAL_SET)
        // Special skins use a fixed resource color for highlights; other skins reuse the normal
        // icon color.
        val highlightColor = if (mThemeCallback.isSpecialSkin)
            ContextCompat.getColor(context, R.color.expression_common_highlight)
        else normalColor

        //封面指示
        val indicatorBackground = coverIndicator.background
        if (indicatorBackground != null) {
            // Tinting only happens when the indicator background is a GradientDrawable; any other
            // drawable keeps its own color.
            val gradientDrawable = indicatorBackground as? GradientDrawable
            gradientDrawable?.setColor(ColorUtils.changeColorAlpha(normalColor, 15))
        }

        //标题
        titleView.setTextColor(normalColor)

        //封面图片
        cover.setCornerRadius(context.resources.getDimension(R.dimen.expression_collection_cover_corner_radius))
        imageListener = CoverImageListener(this@ExpressionCollectionViewHolder)

        //下载按钮
        val firstState = ProgressiveStateButton.StateInfo()
        // States 0 and 1 share this style: highlight border and text, transparent fill, and
        // progress drawn in the highlight color at alpha 102.
        firstState.borderColor = highlightColor
        firstState.fillColor = 0
        firstState.progressFillColor = ColorUtils.changeColorAlpha(highlightColor, 102)
        firstState.textColor = highlightColor
        downloadButton.setStateInfo(0, firstState)
        downloadButton.setStateInfo(1, firstState)

        val secondState = ProgressiveStateButton.StateInfo()
        // State 2, shown for an installed item, is dimmed: border at alpha 26, text at alpha 77,
        // no progress fill.
        secondState.borderColor = ColorUtils.changeColorAlpha(highlightColor, 26)
        secondState.fillColor = 0
        secondState.progressFillColor = 0
        secondState.textColor = ColorUtils.changeColorAlpha(highlightColor, 77)
        downloadButton.setStateInfo(2, secondState)

        downloadButton.cornerRadius = context.resources.getDimension(R.dimen.expression_collection_item_button_corner_radius).toInt()
        // Taps on the download button, not on the cover, reach the item click listener.
        downloadButton.setOnClickListener(CoverClickListener(this@ExpressionCollectionViewHolder))
    }

    fun setItemSize(width: Int, height: Int) {
        this.itemWidth = width
        this.itemHeight = height

        // Scales against the cover width resource, capped at 1. With that resource at 150 px and a
        // 120 px item, ratio is 0.8, so at density 2 the indicator becomes 92 × 4 px and the
        // button text 20 px.
        val ratio = Math.min(itemWidth / context.resources.getDimension(R.dimen.expression_collection_cover_width), 1f)
        //Cover indicator
        val params = coverIndicator.layoutParams
        params.width = (ConvertUtils.convertDipOrPx(itemView.context, 58) * ratio).toInt()
        params.height = (ConvertUtils.convertDipOrPx(itemView.context, 3) * ratio).toInt()

        //Cover
        cover.layoutParams.width = itemWidth
        cover.layoutParams.height = itemWidth

        //下载按钮
        downloadButton.textSize = (ConvertUtils.convertDipOrPx(itemView.context, 13) * ratio).toInt()

        // Only the width is fixed; height wraps content, and the stored itemHeight is not applied.
        if (itemView.layoutParams != null) {
            itemView.layoutParams.width = itemWidth
            itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            itemView.layoutParams = ViewGroup.LayoutParams(this.itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    fun setRequestManager(manager: RequestManager) {
        this.requestManager = manager
    }

    fun setItemClickListener(listener: ItemClickListener) {
        this.itemClickListener = listener
    }

    /**
     * Data that is not an ExpressionItem2 leaves the views from the previous bind untouched.
     */
    override fun bind(position: Int, data: StateHolder) {
        super.bind(position, data)

        if (data is ExpressionItem2) {
            //Cover
            cover.setBackgroundColor(data.color)
            // Clearing the old picture and showing the item color keeps a recycled cell from
            // showing the previous cover while the new one loads.
            cover.setImageDrawable(null)

            val expressionItem2 = data as? ExpressionItem2

            if (expressionItem2 != null) {
                // The single target is created on the first bind and afterwards re-pointed at each
                // new item's tag.
                if (glideTarget == null) {
                    glideTarget = GlideDrawableTarget(imageListener, expressionItem2.tag)
                } else {
                    glideTarget?.setResultListener(imageListener)
                    glideTarget?.setUrl(expressionItem2.tag)
                }

                ImageLoader.getWrapper().load(requestManager, context, expressionItem2.tag, itemWidth, itemWidth, glideTarget)
                titleView.text = expressionItem2.label
                refreshButton(expressionItem2)
            }
        }
    }

    /**
     * A selected item shows state 1 with its usage count as progress. Otherwise, position 0 means
     * not installed and 3 means an update, both in state 0, and 2 means installed, in dimmed state
     * 2. Any other position leaves the button as the previous bind set it.
     */
    fun refreshButton(item: ExpressionItem2) {
        if (item.selected) {
            downloadButton.refreshState(1, item.usageCount)
        } else {
            when (item.position) {
                0 -> {
                    downloadButton.setText(0, context.resources.getString(R.string.expression_collection_button_not_install))
                    downloadButton.refreshState(0, 0)
                }
                3 -> {
                    downloadButton.setText(0, context.resources.getString(R.string.expression_collection_button_installed_update))
                    downloadButton.refreshState(0, 0)
                }
                2 -> {
                    downloadButton.setText(2, context.resources.getString(R.string.expression_collection_button_installed))
                    downloadButton.refreshState(2, 0)
                }
            }
        }
    }
}

/*
 * Binds one business card item into a row that shows an image, content text, a business price and
 * a struck-through original price. Colours come from the AssistContext style. The business price
 * takes the grid view's foreground colour for the focused key state when the skin gives one. The
 * image loads through the shared ImageLoader: on success it becomes the bitmap, and on error a
 * default drawable is set as the background.
 */
package app

import android.graphics.Bitmap
import android.graphics.Paint
import android.view.View
import android.widget.TextView
import com.iflytek.inputmethod.common.image.ImageLoader
import com.iflytek.inputmethod.common.image.OnImageLoadResultListener
import com.iflytek.inputmethod.common.skin.ViewSkinDrawableHelper
import com.iflytek.inputmethod.common.util.ViewUtils
import com.iflytek.inputmethod.common.view.RoundCornerImageView
import com.iflytek.inputmethod.common.view.recycler.BaseCommonVH
import com.iflytek.inputmethod.common.view.widget.constants.KeyState

class BusinessItemViewHolder(
    itemView: View,
    private val assistContext: AssistContext
) : BaseCommonVH<Any>(itemView) {
    private val posView by lazy {
        itemView.findViewById<RoundCornerImageView>(R.id.pos_view)
    }
    private val contentView by lazy {
        itemView.findViewById<TextView>(R.id.content_view)
    }
    private val businessPriceView by lazy {
        itemView.findViewById<TextView>(R.id.business_price)
    }
    private val originPriceView by lazy {
        itemView.findViewById<TextView>(R.id.origin_prices)
    }

    init {
        // Gives the whole row the shared pressed-state effect once, when the holder is created.
        ViewUtils.setupPressedEffect(itemView)
    }

    override fun bindData(item: Any) {
        bindItem(item as AssistCardItem)
    }

    fun bindItem(item: AssistCardItem) {
        contentView.setTextColor(assistContext.style.textColors)
        contentView.text = item.content
        businessPriceView.text = item.businessPrice
        // Looks up a skin colour for id 5202 in the focused state on the grid view; on a null
        // result the if below skips the call, so the text keeps its current colour.
        val color = ViewSkinDrawableHelper.getForegroundColorByState(
            assistContext.gridView,
            5202,
            KeyState.FOCUSED_SET
        )
        if (color != null) {
            businessPriceView.setTextColor(color)
        }
        originPriceView.text = item.originPrice
        originPriceView.setTextColor(assistContext.style.secondaryTextColor)
        // Strike-through is added to the existing paint flags, keeping the others.
        val paint = originPriceView.paint
        // Strike through the original price
        paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG

        // When style.isDark is true the dark separator color is used, otherwise the regular one.
        if (assistContext.style.isDark) {
            // The border width is 1 in both themes; only the colour differs.
            posView.setBorder(1, assistContext.context.resources.getColor(R.color.separator_color_dark))
        } else {
            posView.setBorder(1, assistContext.context.resources.getColor(R.color.separator_color))
        }
        // Results reach this holder's posView through the listener. On error the image bitmap is
        // not touched; only the background is set to the default icon.
        ImageLoader.getWrapper().load(
            assistContext.context,
            item.imageUrl,
            object : OnImageLoadResultListener {
                override fun onFinish(url: String, bm: Bitmap) {
                    posView.setImageBitmap(bm)
                }

                override fun onError(url: String, errorCode: Int, exception: Exception) {
                    posView.setBackgroundResource(R.drawable.icon_business_default)
                }
            })
    }
}

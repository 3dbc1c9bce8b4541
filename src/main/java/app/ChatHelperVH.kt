/*
 * Shows a chat helper item either as plain text or as a quotation card with a source line and a
 * round avatar, picked on each bind from the item's fields. The constructor fixes the row to full
 * width and styles the avatar once. bindData then toggles the two containers, starts an
 * asynchronous avatar load and reapplies the shared style. The load listener writes the bitmap
 * back only while the holder's current data still carries the requested url, which keeps a
 * recycled row from showing a stale avatar.
 */
package app

import android.graphics.Bitmap
import android.graphics.Color
import android.support.constraint.ConstraintLayout
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.iflytek.inputmethod.common.image.ImageLoader
import com.iflytek.inputmethod.common.image.OnImageLoadResultListener
import com.iflytek.inputmethod.common.view.RoundCornerImageView
import com.iflytek.inputmethod.common.view.recycler.BaseCommonVH
import com.iflytek.inputmethod.common.view.widget.drawable.ViewAdapterDrawable

class ChatHelperVH(itemView: View, private val assistContext: AssistContext) : BaseCommonVH<ColorTextItem>(itemView) {
    private val normalContainer: RelativeLayout = itemView.findViewById(R.id.rl_normal_mode_container)
    private val normalContent: TextView = itemView.findViewById(R.id.tv_normal_mode_content)
    private val quotationContainer: ConstraintLayout = itemView.findViewById(R.id.cl_quotation_mode_container)
    private val quotationMask: View = itemView.findViewById(R.id.v_quotation_mode_mask)
    private val quotationContent: TextView = itemView.findViewById(R.id.tv_quotation_mode_content)
    private val quotationAvatar: RoundCornerImageView = itemView.findViewById(R.id.iv_quotation_avatar)
    private val quotationFrom: TextView = itemView.findViewById(R.id.tv_quotation_from)

    init {
        // Set here because the factories inflate with a null parent, which leaves the view without
        // layout params.
        itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        quotationAvatar.setRectAdius(assistContext.context.resources.getDimension(R.dimen.chat_helper_quotation_avatar_radius))
        quotationAvatar.setBorder(assistContext.context.resources.getDimension(R.dimen.chat_helper_quotation_avatar_border).toInt(), Color.WHITE)
    }

    override fun bindData(item: ColorTextItem) {
        // Quotation mode needs both a subtitle and a description; if either is null or empty, the
        // row falls back to plain text showing only the title, so a subtitle with an empty
        // description still shows the plain row.
        if (item.subtitle.isNullOrEmpty()) {
            normalContainer.visibility = View.VISIBLE
            quotationContainer.visibility = View.GONE
            normalContent.text = item.title
        } else {
            if (item.description.isNullOrEmpty()) {
                normalContainer.visibility = View.VISIBLE
                quotationContainer.visibility = View.GONE
                normalContent.text = item.title
            } else {
                normalContainer.visibility = View.GONE
                quotationContainer.visibility = View.VISIBLE
                quotationContent.text = item.title
                quotationFrom.text = item.subtitle
                // The colour acts as a placeholder, and clearing the bitmap drops any avatar left
                // from a previous bind until the new load finishes.
                quotationAvatar.setBackgroundColor(item.color)
                quotationAvatar.setImageBitmap(null)
                item.description?.takeIf {
                    it.isNotEmpty()
                }?.let {
                    ImageLoader.getWrapper().load(assistContext.context, it, QuotationAvatarLoadListener(this))
                }
            }
        }
        val itemBackground = assistContext.style.itemBackground
        // Both containers get the background even though only one is visible, so switching mode on
        // a later bind needs no extra step.
        ViewBackgroundHelper.setBackground(normalContainer, itemBackground)
        ViewBackgroundHelper.setBackground(quotationContainer, itemBackground)
        if (itemBackground is ViewAdapterDrawable) {
            quotationMask.visibility = View.GONE
        }
        quotationContent.setTextColor(assistContext.style.textColor)
        quotationFrom.setTextColor(assistContext.style.textColor)
        normalContent.setTextColor(assistContext.style.textColor)
    }

    private class QuotationAvatarLoadListener(private val holder: ChatHelperVH) : OnImageLoadResultListener {
        override fun onError(url: String?, errorCode: Int, e: Exception?) {
        }

        override fun onFinish(url: String?, bitmap: Bitmap?) {
            // Only apply the bitmap if the holder still shows the same avatar url
            if (url == holder.data?.description && bitmap != null) {
                holder.quotationAvatar.setImageBitmap(bitmap)
            }
        }
    }
}

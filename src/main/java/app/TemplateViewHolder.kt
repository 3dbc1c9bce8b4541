/*
 * Binds one comment-assistant template item into a card with a title, body text, an optional image
 * strip and a row of two action buttons. The init block looks up the views once and gives both
 * buttons the same border, corner radius and text size. bind then sets visibility for each item
 * and reapplies the skin colors on every call. The holder registers itself as the click listener
 * for both buttons, and it forwards image taps to onSubRecyclerItemClick with the tapped position.
 */
package app

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.iflytek.common.util.display.ColorUtils
import com.iflytek.inputmethod.common.skin.ViewSkinDrawableHelper
import com.iflytek.inputmethod.common.util.DeviceUtil
import com.iflytek.inputmethod.common.view.ProgressiveStateButton
import com.iflytek.inputmethod.common.view.recycler.BaseCommonVH
import com.iflytek.inputmethod.common.view.widget.constants.KeyState
import com.iflytek.inputmethod.smartassistant.display.view.postcomment.TemplateImageContainer

/**
 * 点评小助手模板 ItemView 的 ViewHolder
 */

class TemplateViewHolder(itemView: View, private val assistContext: AssistContext) : BaseCommonVH<Any>(itemView), TemplateImageContainer.OnImageClickListener {
    private val mTvTitle: TextView
    private val mTvBody: TextView
    private val mTicImages: TemplateImageContainer
    private val mLlFunctionContainer: LinearLayout
    private val mBtnDownloadAllImage: ProgressiveStateButton
    private val mBtnUseText: ProgressiveStateButton

    init {
        // The factory inflates without a parent, so the item would otherwise have no layout
        // params; full width and wrapped height are set here.
        itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        mTvTitle = itemView.findViewById(R.id.tv_smart_assistant_template_title)
        mTvBody = itemView.findViewById(R.id.tv_smart_assistant_template_body)
        mTicImages = itemView.findViewById(R.id.tic_smart_assistant_image_container)
        mTicImages.setAssistantContext(assistContext)
        mLlFunctionContainer = itemView.findViewById(R.id.ll_smart_assistant_function_container)
        mBtnDownloadAllImage = itemView.findViewById(R.id
                .btn_smart_assistant_download_all_images)
        mBtnDownloadAllImage.setText(0,
                mContext.resources.getString(R.string.smart_assistant_template_download_images))
        mBtnDownloadAllImage.borderWidth = 2
        // Both sizes are converted from dp to pixels and truncated to whole pixels.
        mBtnDownloadAllImage.cornerRadius = DeviceUtil.dpToPx(mContext, 12f).toInt()
        mBtnDownloadAllImage.textSize = DeviceUtil.dpToPx(mContext, 13f).toInt()
        mBtnUseText = itemView.findViewById(R.id.btn_smart_assistant_use_text)
        mBtnUseText.setText(0,
                mContext.resources.getString(R.string.smart_assistant_template_use_text))
        mBtnUseText.borderWidth = 2
        mBtnUseText.cornerRadius = DeviceUtil.dpToPx(mContext, 12f).toInt()
        mBtnUseText.textSize = DeviceUtil.dpToPx(mContext, 13f).toInt()
        mTicImages.setImageClickListener(this)
        mBtnDownloadAllImage.setOnClickListener(this)
        mBtnUseText.setOnClickListener(this)
    }

    override fun bindData(data: Any) {
        bind(data as SmartTemplateItem)
    }

    fun bind(item: SmartTemplateItem) {
        mTvTitle.text = "#" + item.title
        // Both the body text variant and the use-text button depend on this page check.
        val isKeyboardPage = assistContext.resources.pageId == "301"
        val body = item.getBodyText(isKeyboardPage)
        mTvBody.text = body
        // With no image URLs, the strip and the download-all button are hidden together, since
        // there is nothing to download.
        if (!item.imageUrls.isEmpty()) {
            mTicImages.visibility = View.VISIBLE
            mTicImages.setImageUrls(item.imageUrls)
            mBtnDownloadAllImage.visibility = View.VISIBLE
        } else {
            mTicImages.visibility = View.GONE
            mBtnDownloadAllImage.visibility = View.GONE
        }
        setDownloadState(item.expanded, item.index)
        mBtnUseText.visibility = if (isKeyboardPage) View.GONE else View.VISIBLE
        // The button row collapses only when both buttons are hidden, for example on the page with
        // id "301" for an item without images.
        val allGone = mBtnDownloadAllImage.visibility == View.GONE && mBtnUseText.visibility == View.GONE
        mLlFunctionContainer.visibility = if (allGone) View.GONE else View.VISIBLE
        applySkin()
    }

    fun setDownloadState(isExpanded: Boolean, index: Int) {
        // State 1 marks an expanded item and 0 a collapsed one; the index is passed through
        // unchanged.
        if (isExpanded) {
            mBtnDownloadAllImage.refreshState(1, index)
        } else {
            mBtnDownloadAllImage.refreshState(0, index)
        }
    }

    private fun applySkin() {
        ViewBackgroundHelper2.setBackground(itemView, assistContext.style.overlay)
        mTvTitle.setTextColor(assistContext.style.linkColors)
        mTvBody.setTextColor(assistContext.style.linkColors)
        // When this color lookup returns null, the buttons keep whatever state info they had
        // before.
        val blueColor = ViewSkinDrawableHelper.getForegroundColorByState(assistContext.gridView,
                5202, KeyState.FOCUSED_SET)
        if (null != blueColor) {
            // One info object is shared by both states of both buttons, so they look the same in
            // either state, with the progress fill set to the focus color at alpha 51.
            val info = ProgressiveStateButton.StateInfo()
            info.borderColor = blueColor
            info.fillColor = Color.TRANSPARENT
            info.progressFillColor = ColorUtils.changeColorAlpha(blueColor, 51)
            info.textColor = blueColor
            mBtnDownloadAllImage.setStateInfo(0, info)
            mBtnDownloadAllImage.setStateInfo(1, info)
            mBtnUseText.setStateInfo(0, info)
            mBtnUseText.setStateInfo(1, info)
        }
    }

    override fun onImageClick(view: View, position: Int) {
        onSubRecyclerItemClick(view, position)
    }
}

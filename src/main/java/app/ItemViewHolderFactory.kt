/*
 * Builds full-width, centered text cards sized from dimension resources, and binds each card to
 * the title of a FigureTextSpanItem. The text color and item background are read from the
 * assistant's style on every bind, so a changed style shows on the next rebind. Items of any other
 * type, or with no title, show empty text.
 */
package app

import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.iflytek.inputmethod.common.view.recycler.BaseCommonVH
import com.iflytek.inputmethod.common.view.recycler.BaseVHFactory
import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType

/**
 * Builds the fancy-text cards: each card shows the text of one FigureTextSpanItem on the item
 * background of the assistant's style.
 */
class ItemViewHolderFactory(private val assistContext: AssistContext) : BaseVHFactory() {

    override fun createViewHolder(viewGroup: ViewGroup, type: Int): BaseCommonVH<*> {
        val resources = viewGroup.context.resources
        val card = TextView(viewGroup.context)
        card.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT
        )
        card.gravity = Gravity.CENTER
        // COMPLEX_UNIT_PX is used because getDimension already returns pixels; a dp or sp unit
        // would scale the value a second time.
        card.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.card_content_text_size))
        // toInt drops the fraction, so a padding of 12.6 px becomes 12 on all four sides.
        val padding = resources.getDimension(R.dimen.card_inner_margin_horizontal).toInt()
        card.setPadding(padding, padding, padding, padding)
        return CardHolder(card, assistContext)
    }

    private class CardHolder(private val card: TextView, private val assistContext: AssistContext) :
        BaseCommonVH<IRecyclerItemType>(card) {

        override fun bindData(data: IRecyclerItemType) {
            card.text = (data as? FigureTextSpanItem)?.item?.mTitle ?: ""
            card.setTextColor(assistContext.style.textColor)
            ViewBackgroundHelper.setBackground(card, assistContext.style.itemBackground)
        }
    }
}
